package com.garnelio.banglakeyboard.extensions.extensions

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import com.garnelio.banglakeyboard.utils.ads.BannerAd
import com.garnelio.banglakeyboard.utils.ads.InterAdApp
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/*
 * The helpers that the screens call both as extensions (view.beGone()) and with the receiver
 * first (beGone(view)) are values of a function type with receiver, which takes both forms.
 */

val beGone: View.() -> Unit = { visibility = View.GONE }

val beVisible: View.() -> Unit = { visibility = View.VISIBLE }

/** Taps that come sooner than this after the last one that counted are ignored. */
private const val SAFE_CLICK_INTERVAL = 1000L

fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    var lastClickTime = -SAFE_CLICK_INTERVAL
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime >= SAFE_CLICK_INTERVAL) {
            lastClickTime = now
            onSafeClick(view)
        }
    }
}

fun afterDelay(delayMillis: Long, action: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed(action, delayMillis)
}

/** Moves the shared banner into this container and shows it; with none loaded, hides the container. */
val showBanner: ViewGroup.(Activity) -> Unit = { _ ->
    val adView = BannerAd.bannerAdView
    if (adView == null) {
        beGone()
    } else {
        (adView.parent as? ViewGroup)?.removeView(adView)
        removeAllViews()
        addView(adView)
        beVisible()
    }
}

/** Loads the interstitial of adUnitId and shows it; onDone runs when it is over or fails. */
val loadInterSplash: Activity.(Context, String, String, () -> Unit) -> Unit = { context, flag, adUnitId, onDone ->
    if (flag != "on") {
        onDone()
    } else {
        val activity = this
        InterstitialAd.load(context, adUnitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                ad.showThen(activity, onDone)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                onDone()
            }
        })
    }
}

/** Shows InterAdApp's preloaded interstitial and loads the next; onDone runs after, or at once with none. */
val showInterAppsFun: Activity.(Context, String, () -> Unit) -> Unit = { context, flag, onDone ->
    val interstitialAd = InterAdApp.interstitialAd
    if (flag != "on" || interstitialAd == null) {
        onDone()
    } else {
        InterAdApp.interstitialAd = null
        interstitialAd.showThen(this) {
            InterAdApp.loadInterstitialAd(context)
            onDone()
        }
    }
}

private fun InterstitialAd.showThen(activity: Activity, onDone: () -> Unit) {
    fullScreenContentCallback = object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            onDone()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            onDone()
        }
    }
    show(activity)
}
