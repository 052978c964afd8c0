// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which is not served here and
// needs Google's ad servers. Only the members this app calls. There is no ad server: a load with a
// non-blank ad unit id gives a blank ad at once, a blank id fails as an invalid request.
package com.google.android.gms.ads

import android.content.Context
import android.widget.FrameLayout
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.gms.ads.nativead.NativeAd

object MobileAds {
    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        listener.onInitializationComplete(object : InitializationStatus {})
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }

    companion object {
        const val ERROR_CODE_INVALID_REQUEST = 1

        /** What a request for adUnitId gives here: null for an ad, or the error of its failure. */
        internal fun errorFor(adUnitId: String): LoadAdError? =
            if (adUnitId.isBlank()) LoadAdError(ERROR_CODE_INVALID_REQUEST, "Invalid ad unit id", "com.google.android.gms.ads") else null
    }
}

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField
        val BANNER = AdSize(320, 50)
    }
}

open class AdError(val code: Int, val message: String, val domain: String)

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)

abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}

abstract class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
}

class AdView(context: Context) : FrameLayout(context) {
    var adUnitId: String = ""
    var adListener: AdListener? = null
    private var adSize: AdSize? = null

    fun setAdSize(adSize: AdSize) {
        this.adSize = adSize
    }

    fun loadAd(adRequest: AdRequest) {
        val error = AdRequest.errorFor(adUnitId)
        if (error == null) adListener?.onAdLoaded() else adListener?.onAdFailedToLoad(error)
    }
}

class AdLoader private constructor(
    private val adUnitId: String,
    private val onNativeAdLoaded: NativeAd.OnNativeAdLoadedListener?,
    private val adListener: AdListener?
) {
    fun loadAd(adRequest: AdRequest) {
        val error = AdRequest.errorFor(adUnitId)
        if (error == null) onNativeAdLoaded?.onNativeAdLoaded(NativeAd()) else adListener?.onAdFailedToLoad(error)
    }

    class Builder(context: Context, private val adUnitId: String) {
        private var onNativeAdLoaded: NativeAd.OnNativeAdLoadedListener? = null
        private var adListener: AdListener? = null

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener) = apply { onNativeAdLoaded = listener }
        fun withAdListener(listener: AdListener) = apply { adListener = listener }
        fun build() = AdLoader(adUnitId, onNativeAdLoaded, adListener)
    }
}
