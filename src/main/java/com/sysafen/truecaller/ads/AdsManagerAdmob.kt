/*
 * Places banner and full-screen interstitial ads through one shared instance. The banner path
 * builds a new view, attaches it to the given container and then starts its load. The interstitial
 * path loads a new ad on every call and shows it as soon as it arrives, so a caller can put its
 * next step behind the ad.
 */
package com.sysafen.truecaller.ads

import android.app.Activity
import android.view.ViewGroup
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * Shows the app's banner and interstitial ads, with Google's public test ad units.
 */
class AdsManagerAdmob private constructor() {

    /**
     * The instance is created when the companion loads, and the private constructor stops other
     * construction, so every getInstance call returns the same object.
     */
    companion object {
        private val instance = AdsManagerAdmob()

        fun getInstance(): AdsManagerAdmob = instance
    }

    fun showAdMobBannerAd(activity: Activity, container: ViewGroup) {
        val adView = AdView(activity)
        adView.setAdSize(AdSize.BANNER)
        // Size and unit id are set before loadAd, which needs both. Each call adds one more banner
        // view to the container.
        adView.setAdUnitId("ca-app-pub-3940256099942544/6300978111")
        container.addView(adView)
        adView.loadAd(AdRequest.Builder().build())
    }

    /**
     * callback runs once the ad is closed, or at once when it fails to load or show.
     */
    fun showInterstitialAd(activity: Activity, callback: () -> Unit) {
        InterstitialAd.load(
            activity,
            "ca-app-pub-3940256099942544/1033173712",
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    // The content callback is attached before show so that this ad's dismissal or
                    // show failure is delivered to the caller's callback.
                    interstitialAd.setFullScreenContentCallback(object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            callback()
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            callback()
                        }
                    })
                    interstitialAd.show(activity)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    callback()
                }
            })
    }
}
