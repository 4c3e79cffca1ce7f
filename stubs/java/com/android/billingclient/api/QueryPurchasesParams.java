// Stand-in for Google Play Billing (QueryPurchasesParams); holds only the members this app calls.
// The stand-in has no purchases, so the product type is not kept.
package com.android.billingclient.api;

public class QueryPurchasesParams {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public Builder setProductType(String productType) {
            return this;
        }

        public QueryPurchasesParams build() {
            return new QueryPurchasesParams();
        }
    }
}
