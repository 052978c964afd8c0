/*
 * Holds at most one ready interstitial. loadInterstitialAd fills it asynchronously on success and
 * clears it on failure. showInterAppsFun takes the ad out before showing it, so no ad is shown
 * twice, and then calls loadInterstitialAd again.
 */
package com.garnelio.banglakeyboard.utils.ads

import android.content.Context
import com.garnelio.banglakeyboard.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/** The app-wide interstitial: preloaded here, shown (and reloaded) by showInterAppsFun. */
object InterAdApp {
    var interstitialAd: InterstitialAd? = null

    fun loadInterstitialAd(context: Context) {
        InterstitialAd.load(
            context,
            context.getString(R.string.inter_id),
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    // Clearing it makes later callers skip the interstitial and go straight to
                    // their callback.
                    interstitialAd = null
                }
            })
    }
}
