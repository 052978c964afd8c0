// Stand-in for the Google Mobile Ads SDK's native ads (com.google.android.gms.ads.nativead): only
// the members this app calls. With no ad server, a native ad is blank: it has no assets.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class NativeAd {
    val headline: String? = null
    val body: String? = null
    val callToAction: String? = null

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(nativeAd: NativeAd)
    }
}

class NativeAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var headlineView: View? = null
    var bodyView: View? = null
    var callToActionView: View? = null
    private var nativeAd: NativeAd? = null

    fun setNativeAd(nativeAd: NativeAd) {
        this.nativeAd = nativeAd
    }
}
