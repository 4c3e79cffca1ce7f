// Stand-in for Google Play Billing (BillingClient); holds only the members this app calls.
// Nothing is ever bought: the one product "callerid_adsfreee" (subs) has three offers (0 monthly,
// 1 quarterly, 2 yearly), purchases are empty and launchBillingFlow answers USER_CANCELED. Answers are
// posted to the main looper. A test delivers a paid Purchase itself through the public `listener`
// and reads the tokens acknowledged through acknowledgePurchase (billing-ktx) in `acknowledgedTokens`.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public interface ProductType {
        String SUBS = "subs";
    }

    static final String PRODUCT_ID = "callerid_adsfreee";
    public final PurchasesUpdatedListener listener;
    public final List<String> acknowledgedTokens = Collections.synchronizedList(new ArrayList<>());
    private final Handler main = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> stateListener.onBillingSetupFinished(ok()));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> list = new ArrayList<>();
        for (QueryProductDetailsParams.Product p : params.products) {
            if (PRODUCT_ID.equals(p.productId) && ProductType.SUBS.equals(p.productType)) {
                list.add(new ProductDetails(Arrays.asList(
                        new ProductDetails.SubscriptionOfferDetails("offer-monthly", "$1.99"),
                        new ProductDetails.SubscriptionOfferDetails("offer-quarterly", "$4.99"),
                        new ProductDetails.SubscriptionOfferDetails("offer-yearly", "$14.99"))));
            }
        }
        main.post(() -> responseListener.onProductDetailsResponse(ok(), list));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        main.post(() -> responseListener.onQueryPurchasesResponse(ok(), new ArrayList<>()));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "unpaid"), null));
        return ok();
    }
}
