/*
 * Runs a subscription purchase screen on Google Play Billing. On creation it connects a
 * BillingClient, asks which subscriptions the user already owns so it can remember a purchase
 * token, and loads one subscription product whose first three offers fill three price labels.
 * Tapping one of three plan cards highlights that card, stores its offer index (0, 1 or 2) in
 * purchase and enables the start button. The start button starts either a fresh purchase or a
 * replacement of the owned subscription, depending on whether previousPurchaseToken is still
 * empty. Results come back through the listener, which sets Constants.isSubscribed and
 * acknowledges purchases that need it.
 */
package com.sysafen.truecaller.activities

import android.annotation.SuppressLint
import android.content.ContentValues.TAG
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.collect.ImmutableList
import com.sysafen.truecaller.R
import com.sysafen.truecaller.databinding.ActivityPurchaseBinding
import com.sysafen.truecaller.utils.Constants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PurchaseActivity : AppCompatActivity() {
    private lateinit var queryProductDetailsParams: QueryProductDetailsParams
    /**
     * Assigned only inside the product details callback; launchFlow and upgradeSubs read it, so
     * they rely on that asynchronous query having finished first.
     */
    private lateinit var productDetails: ProductDetails
    private lateinit var billingClient: BillingClient

    private lateinit var onemonth: ConstraintLayout
    private lateinit var sixmonth: ConstraintLayout
    private lateinit var oneyear: ConstraintLayout
    private lateinit var imageView9: ImageView
    private lateinit var monthlytext: TextView
    private lateinit var Quaterlytext: TextView
    private lateinit var yearlytext: TextView

    private lateinit var monthlycrown: ImageView
    private lateinit var Quaterlycrown: ImageView
    private lateinit var yearlycrown: ImageView

    private lateinit var editText_oneyear: TextView
    private lateinit var editText_sixmonth: TextView
    private lateinit var editText_onemonth: TextView
    private lateinit var binding: ActivityPurchaseBinding
    /**
     * Selected plan as an index into subscriptionOfferDetails, using the same order as the price
     * labels. It stays null until a card is tapped, and while it is null the start button does
     * nothing.
     */
    private var purchase: Int? = null
    /**
     * An empty string means no owned subscription is known. It is filled by getPreviousToken and
     * by handlePurchase, and it decides whether the start button calls launchFlow or upgradeSubs.
     */
    private var previousPurchaseToken = ""

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The findViewById lookups below search this same inflated tree, so they resolve to the
        // views held by binding.
        binding = ActivityPurchaseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        onemonth= findViewById(R.id.monthly)
        sixmonth= findViewById(R.id.quaterly)
        oneyear= findViewById(R.id.yearly)
        monthlytext= findViewById(R.id.monthlytext)
        Quaterlytext= findViewById(R.id.Quaterlytext)
        yearlytext= findViewById(R.id.yearlytext)
        monthlycrown= findViewById(R.id.monthlycrown)
        Quaterlycrown= findViewById(R.id.Quaterlycrown)
        yearlycrown= findViewById(R.id.yearlycrown)
        editText_onemonth= findViewById(R.id.editText_onemonth)
        imageView9= findViewById(R.id.imageView9)
        editText_sixmonth= findViewById(R.id.editText_sixmonth)
        editText_oneyear= findViewById(R.id.editText_oneyear)

        // Billing setup is asynchronous, so the price labels fill in some time after onCreate
        // returns.
        inAppSubscription()
        imageView9.setOnClickListener {
            finish()
        }
        // Each card handler paints its own card blue with white text and resets the other two
        // cards. For example, tapping the quarterly card sets purchase = 1, which is the offer
        // whose price is shown in editText_sixmonth.
        onemonth.setOnClickListener {
            onemonth.setBackgroundResource(R.drawable.roundedcornersblue)
            monthlytext.setTextColor(resources.getColor(R.color.white))
            editText_onemonth.setTextColor(resources.getColor(R.color.white))

            sixmonth.setBackgroundResource(R.drawable.roundedcorners)
            Quaterlytext.setTextColor(resources.getColor(R.color.black))
            editText_sixmonth.setTextColor(resources.getColor(R.color.black))

            oneyear.setBackgroundResource(R.drawable.roundedcorners)
            yearlytext.setTextColor(resources.getColor(R.color.black))
            editText_oneyear.setTextColor(resources.getColor(R.color.black))
            purchase = 0
            // The start button is enabled here, once a plan has been chosen.
            binding.startFreeTrail.isEnabled = true

        }
        sixmonth.setOnClickListener {
            sixmonth.setBackgroundResource(R.drawable.roundedcornersblue)
            Quaterlytext.setTextColor(resources.getColor(R.color.white))
            editText_sixmonth.setTextColor(resources.getColor(R.color.white))

            oneyear.setBackgroundResource(R.drawable.roundedcorners)
            yearlytext.setTextColor(resources.getColor(R.color.black))
            editText_oneyear.setTextColor(resources.getColor(R.color.black))

            onemonth.setBackgroundResource(R.drawable.roundedcorners)
            monthlytext.setTextColor(resources.getColor(R.color.black))
            editText_onemonth.setTextColor(resources.getColor(R.color.black))
            purchase = 1
            binding.startFreeTrail.isEnabled = true
        }
        oneyear.setOnClickListener {
            oneyear.setBackgroundResource(R.drawable.roundedcornersblue)
            yearlytext.setTextColor(resources.getColor(R.color.white))
            editText_oneyear.setTextColor(resources.getColor(R.color.white))

            sixmonth.setBackgroundResource(R.drawable.roundedcorners)
            Quaterlytext.setTextColor(resources.getColor(R.color.black))
            editText_sixmonth.setTextColor(resources.getColor(R.color.black))

            onemonth.setBackgroundResource(R.drawable.roundedcorners)
            monthlytext.setTextColor(resources.getColor(R.color.black))
            editText_onemonth.setTextColor(resources.getColor(R.color.black))
            purchase = 2
            binding.startFreeTrail.isEnabled = true
        }
        binding.startFreeTrail.setOnClickListener {
            // With no stored token the user buys fresh. Otherwise the chosen offer replaces the
            // owned subscription. For example, if getPreviousToken found a subscription and the
            // yearly card is selected, this calls upgradeSubs(2).
            if (previousPurchaseToken == "") {
                purchase?.let {
                    launchFlow(it)
                }
            } else {
                Log.e(TAG, "onCreate: upgrade")
                purchase?.let {
                    upgradeSubs(it)
                }
            }
        }
    }

    /**
     * Wraps productDetails together with the offer token at position and opens the Play purchase
     * sheet. The outcome is not returned here; it arrives later in purchasesUpdatedListener.
     */
    private fun launchFlow(position: Int) {
        var billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(
                ImmutableList.of(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(productDetails.subscriptionOfferDetails!!.get(position).offerToken)
                        .build()
                )
            ).build()
        billingClient.launchBillingFlow(this, billingFlowParams)
    }

    /**
     * Builds the same product and offer as launchFlow, but adds SubscriptionUpdateParams carrying
     * the old token so Play treats the purchase as a change to the existing subscription.
     */
    private fun upgradeSubs(position: Int) {
        var billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(
                ImmutableList.of(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(productDetails.subscriptionOfferDetails!!.get(position).offerToken)
                        .build()
                )
            ).setSubscriptionUpdateParams(
                BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                    .setOldPurchaseToken(previousPurchaseToken)
                    .setReplaceProrationMode(5) // IMMEDIATE_AND_CHARGE_FULL_PRICE
                    .build()
            )
            .build()
        // As with launchFlow, the result is delivered to purchasesUpdatedListener.
        billingClient.launchBillingFlow(this, billingFlowParams)
    }

    /**
     * Creates the client with its purchase listener and connects it. Only after setup succeeds
     * does it query owned subscriptions and product details.
     */
    private fun inAppSubscription() {
        val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, list ->
            var responseCode = billingResult.responseCode
            // Non-OK responses, such as a cancelled flow, and null lists are ignored.
            if ((responseCode == BillingResponseCode.OK) && (list != null)) {
                // Sets the flag when any entry is PURCHASED. Nothing in this listener ever sets it
                // back to false.
                if (list.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }) {
                    Constants.isSubscribed = true
                }
                // case where there is a user subscribed
                for (purchase in list) {
                    // since there is an active subscription we check for
                    // the subscription state and see if the subscription is pending or not
                    handlePurchase(purchase)
                }
            }


        }
        // Pending purchases can reach the listener with a PENDING state. handlePurchase records
        // their token but acknowledges only PURCHASED entries.
        billingClient = BillingClient.newBuilder(this).setListener(purchasesUpdatedListener)
            .enablePendingPurchases().build()
        //Start the connection after initializing the billing client
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // On any other result productDetails stays unset and the price labels stay
                // unchanged.
                if (billingResult!!.responseCode == BillingResponseCode.OK) {
                    // The billing client is ready. You can query purchases here.
                    getPreviousToken()
                    val queryProductDetailsParams =
                        QueryProductDetailsParams.newBuilder()
                            .setProductList(
                                ImmutableList.of(
                                    QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId("callerid_adsfreee")
                                        .setProductType(BillingClient.ProductType.SUBS)
                                        .build()
                                )
                            )
                            .build()
                    // The built params are kept in the field, and the query below reads them back
                    // from there.
                    this@PurchaseActivity.queryProductDetailsParams = queryProductDetailsParams
                    billingClient.queryProductDetailsAsync(
                        this@PurchaseActivity.queryProductDetailsParams
                    ) { billingResult, prodDetailsList ->
                        if (!prodDetailsList.isEmpty()) {
                            productDetails = prodDetailsList[0]
                            // The billing callback may not run on the main thread, so the views
                            // are updated through runOnUiThread.
                            runOnUiThread {
                                // Offers 0, 1 and 2 map to the monthly, quarterly and yearly
                                // labels. Each label shows the formatted price of its offer's
                                // first pricing phase, which is the introductory phase when the
                                // offer has one.
                                editText_onemonth.text =
                                    productDetails!!.subscriptionOfferDetails!!.get(0)
                                        .pricingPhases
                                        .pricingPhaseList
                                        .get(0)
                                        .formattedPrice

                                editText_sixmonth.text =
                                    productDetails!!.subscriptionOfferDetails!!.get(1)
                                        .pricingPhases
                                        .pricingPhaseList
                                        .get(0)
                                        .formattedPrice

                                editText_oneyear.text =
                                    productDetails!!.subscriptionOfferDetails!!.get(2)
                                        .pricingPhases
                                        .pricingPhaseList
                                        .get(0)
                                        .formattedPrice
                            }
                        } else {
                            Log.i(TAG, "onProductDetailsResponse: No products")
                        }
                    }
                }
            }

            override fun onBillingServiceDisconnected() {}
        })
    }

    /**
     * Called for each purchase the listener reports, so after a multi-entry list the token of the
     * last entry wins. Storing it sends later start-button taps down the upgrade path.
     */
    fun handlePurchase(purchase: Purchase) {
        previousPurchaseToken = purchase.purchaseToken
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)

                // acknowledgePurchase is the suspending KTX extension, so it runs inside a
                // coroutine on the IO dispatcher. Its returned result is discarded.
                CoroutineScope(Dispatchers.IO).launch {
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams.build())
                }
            }
        }
    }

    /**
     * Asks Play for the subscriptions the user currently owns. The first one's token becomes
     * previousPurchaseToken. An empty list leaves the token empty, so the start button takes the
     * new-purchase path.
     */
    private fun getPreviousToken() {
        var params = QueryPurchasesParams.newBuilder()
            .setProductType(ProductType.SUBS)
        billingClient.queryPurchasesAsync(
            params.build(),
        ) { billingResult, purchases ->
            Log.e(TAG, "onQueryPurchasesResponse: " + billingResult.debugMessage)
            // Only index 0 is considered, even when several subscriptions are returned.
            if (purchases.size > 0) {
                previousPurchaseToken = purchases.get(0).purchaseToken
                Log.e(
                    TAG,
                    "onQueryPurchasesResponse: " + purchases.get(0).products.get(0)
                )
            }
        }
    }
}
