/*
 * Loads one native ad with the unit id in R.string.native_id and fills the views of native_layout
 * from it. While the ad loads, the shimmer is shown and running. On success the ad is stored in
 * nativeAdComp, the shimmer gives way to the frame and onLoaded runs. onLoaded then reads
 * nativeAdComp and passes it, with a NativeAdView, to populateNativeAdView.
 */
package com.garnelio.banglakeyboard.utils.ads

import android.app.Activity
import android.widget.FrameLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.garnelio.banglakeyboard.R
import com.garnelio.banglakeyboard.databinding.NativeLayoutBinding
import com.garnelio.banglakeyboard.extensions.extensions.beGone
import com.garnelio.banglakeyboard.extensions.extensions.beVisible
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

object NativeAdClass {
    /**
     * Replaced by each successful load; a failed load leaves any earlier ad here.
     */
    var nativeAdComp: NativeAd? = null

    /** The shimmer shows while the ad loads; the loaded ad is kept in nativeAdComp for onLoaded. */
    fun loadNativeAd(
        activity: Activity,
        shimmer: ShimmerFrameLayout,
        frame: FrameLayout,
        onLoaded: () -> Unit,
        onFailed: () -> Unit
    ) {
        shimmer.beVisible()
        shimmer.startShimmer()
        AdLoader.Builder(activity, activity.getString(R.string.native_id))
            .forNativeAd { nativeAd ->
                nativeAdComp = nativeAd
                shimmer.stopShimmer()
                shimmer.beGone()
                frame.beVisible()
                onLoaded()
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    shimmer.stopShimmer()
                    // Unlike the success path, the shimmer is stopped but stays visible and the
                    // frame is not shown; onFailed decides what that space then shows.
                    onFailed()
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    /** Fills native_layout's views from the ad and registers them with the ad view. */
    fun populateNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {
        val views = NativeLayoutBinding.bind(adView)
        // Registering the headline, body and call-to-action views lets the SDK count taps on them
        // as ad clicks. setNativeAd comes last, after the views are registered and filled.
        adView.headlineView = views.adHeadline
        adView.bodyView = views.adBody
        adView.callToActionView = views.adCallToAction
        // An ad without one of these assets gives null, which leaves that TextView empty.
        views.adHeadline.text = nativeAd.headline
        views.adBody.text = nativeAd.body
        views.adCallToAction.text = nativeAd.callToAction
        adView.setNativeAd(nativeAd)
    }
}
