// Stand-in for Google Play Billing (BillingFlowParams); holds only the members this app calls.
// The stand-in's flow always answers unpaid, so the values set here are not kept.
package com.android.billingclient.api;

import java.util.List;

public class BillingFlowParams {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) {
            return this;
        }

        public Builder setSubscriptionUpdateParams(SubscriptionUpdateParams params) {
            return this;
        }

        /**
         * This build checks nothing, while Play Billing's throws when no product details were
         * given.
         */
        public BillingFlowParams build() {
            return new BillingFlowParams();
        }
    }

    public static class ProductDetailsParams {
        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder {
            public Builder setProductDetails(ProductDetails productDetails) {
                return this;
            }

            public Builder setOfferToken(String offerToken) {
                return this;
            }

            /**
             * Play Billing's build throws without product details, or without an offer token for a
             * subscription.
             */
            public ProductDetailsParams build() {
                return new ProductDetailsParams();
            }
        }
    }

    public static class SubscriptionUpdateParams {
        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder {
            public Builder setOldPurchaseToken(String purchaseToken) {
                return this;
            }

            public Builder setReplaceProrationMode(int mode) {
                return this;
            }

            public SubscriptionUpdateParams build() {
                return new SubscriptionUpdateParams();
            }
        }
    }
}
