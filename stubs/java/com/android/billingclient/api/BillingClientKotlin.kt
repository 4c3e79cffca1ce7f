// Stand-in for Google Play Billing KTX (the acknowledgePurchase extension); holds only what this app calls.
// Records the token on the stand-in client and answers OK.
package com.android.billingclient.api

suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult {
    acknowledgedTokens.add(params.purchaseToken)
    return BillingResult(BillingClient.BillingResponseCode.OK, "")
}
