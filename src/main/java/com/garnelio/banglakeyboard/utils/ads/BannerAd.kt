/*
 * Holds the one banner AdView of the app, null until a load succeeds, so that showBanner can move
 * that same view into whichever screen asks.
 */
package com.garnelio.banglakeyboard.utils.ads

import android.app.Activity
import com.garnelio.banglakeyboard.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

/** One banner for the whole app: loaded once, then moved into each screen's container. */
object BannerAd {
    var bannerAdView: AdView? = null

    fun loadAdmobBannerAd(activity: Activity, onLoaded: () -> Unit, onFailed: () -> Unit) {
        // Built on the application context, so the view can outlive the activity that loaded it.
        val adView = AdView(activity.applicationContext)
        adView.setAdSize(AdSize.BANNER)
        adView.adUnitId = activity.getString(R.string.banner_id)
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                // Set only on success; a failed load keeps any earlier banner.
                bannerAdView = adView
                onLoaded()
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                onFailed()
            }
        }
        adView.loadAd(AdRequest.Builder().build())
    }
}
