/*
 * Robolectric tests of the ad flow as the screens use it. They cover the native ad on Home, the
 * one banner shared across screens, the splash and app-wide interstitials, the immediate callback
 * of showInterAppsFun, and the one-second guard of setSafeOnClickListener. Flags are set with
 * remoteFlags before a screen starts, because screens read RemoteDataConfig.remoteAdSettings as
 * they start.
 */
package com.garnelio.banglakeyboard

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garnelio.banglakeyboard.extensions.extensions.showInterAppsFun
import com.garnelio.banglakeyboard.ui.activities.Home
import com.garnelio.banglakeyboard.ui.activities.Main
import com.garnelio.banglakeyboard.ui.activities.PrivacyActivity
import com.garnelio.banglakeyboard.ui.activities.ThemesActivity
import com.garnelio.banglakeyboard.utils.ads.BannerAd
import com.garnelio.banglakeyboard.utils.ads.InterAdApp
import com.google.android.gms.ads.nativead.NativeAdView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdsTest : AppTest() {
    /**
     * The extra that marks Home as opened from the splash screen; the interstitial tests start
     * Home with it.
     */
    private fun fromSplash() = Intent(app, Home::class.java).putExtra("isFrom", "SplashScreen")

    @Test
    fun homeShowsNativeAdInItsFrame() {
        val home = start<Home>()
        val frame = home.findViewById<ViewGroup>(R.id.frameDash)
        // Once the ad loads, the frame's first child is a NativeAdView. Its registered headline
        // must be the ad_headline view of native_layout, as populateNativeAdView sets it.
        val adView = frame.getChildAt(0) as NativeAdView
        assertSame(adView.findViewById<TextView>(R.id.ad_headline), adView.headlineView)
        assertNotNull(adView.callToActionView)
        assertEquals(View.GONE, home.findViewById<View>(R.id.shimmerDash).visibility)
    }

    @Test
    fun nativeAdFlagNotOnHidesItsSpace() {
        // "On" differs from "on" only in case, yet counts as off, so both the frame and the
        // shimmer end up hidden.
        remoteFlags { if (it == "dash_native") "On" else "on" }
        val home = start<Home>()
        assertEquals(View.GONE, home.findViewById<View>(R.id.frameDash).visibility)
        assertEquals(View.GONE, home.findViewById<View>(R.id.shimmerDash).visibility)
    }

    @Test
    fun bannerLoadsOnceAndMovesBetweenScreens() {
        val home = start<Home>()
        // The first screen loads the banner; later screens must reuse this same AdView rather than
        // load another.
        val banner = BannerAd.bannerAdView!!
        assertSame(home.findViewById<ViewGroup>(R.id.adViewBanner), banner.parent)
        val main = start<Main>()
        assertSame(banner, BannerAd.bannerAdView)
        assertSame(main.findViewById<ViewGroup>(R.id.adViewBanner), banner.parent)
        val themes = start<ThemesActivity>()
        assertSame(themes.findViewById<ViewGroup>(R.id.adViewBanner), banner.parent)
        // showBanner removes the view from its old parent before adding it, so the screen it left
        // ends up with an empty container.
        assertEquals(0, home.findViewById<ViewGroup>(R.id.adViewBanner).childCount)
    }

    @Test
    fun bannerFlagNotOnLoadsNoneAndThemesHidesItsSpace() {
        remoteFlags { if (it == "all_banner") "off" else "on" }
        start<Home>()
        // With the flag off no banner is loaded, and ThemesActivity's banner container ends
        // hidden.
        assertNull(BannerAd.bannerAdView)
        assertEquals(View.GONE, start<ThemesActivity>().findViewById<View>(R.id.adViewBanner).visibility)
    }

    @Test
    fun splashInterstitialThenAppWideOneShowsAndReloads() {
        start<Home>(fromSplash())
        // Home from the splash leaves an app-wide ad preloaded. ThemesActivity then shows it,
        // which takes it out and loads another, so a different, non-null ad is held afterwards.
        val preloaded = InterAdApp.interstitialAd!!
        start<ThemesActivity>()
        assertNotSame(preloaded, InterAdApp.interstitialAd)
        assertNotNull(InterAdApp.interstitialAd)
    }

    @Test
    fun failedSplashInterstitialStillCallsBack() {
        // An empty unit id makes the splash load fail. onDone still runs, and the preloaded
        // app-wide ad afterwards shows the flow carried on past the failure.
        remoteFlags { if (it == "splash_inter_id") "" else "on" }
        start<Home>(fromSplash())
        assertNotNull(InterAdApp.interstitialAd)
    }

    @Test
    fun interstitialCallsBackAtOnceWhenFlagNotOnOrNoneLoaded() {
        val activity = start<PrivacyActivity>()
        var calls = 0
        // No ad is loaded yet, so the callback runs at once. With an ad loaded but the flag "off"
        // it runs at once again and the ad is kept, for 2 calls in all.
        showInterAppsFun(activity, activity, "on") { calls++ }
        InterAdApp.loadInterstitialAd(activity)
        val loaded = InterAdApp.interstitialAd
        showInterAppsFun(activity, activity, "off") { calls++ }
        assertEquals(2, calls)
        assertSame(loaded, InterAdApp.interstitialAd)
    }

    @Test
    fun secondTapTooSoonIsIgnored() {
        val privacy = start<PrivacyActivity>()
        val button = privacy.findViewById<View>(R.id.btnStart)
        // The second click comes within 1000 ms of the first and is dropped, so only one activity
        // starts. After the clock moves by exactly 1000 ms, now - lastClickTime equals the
        // interval and the click counts.
        button.performClick()
        button.performClick()
        assertNotNull(nextStarted())
        assertNull(shadowOf(app).nextStartedActivity)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        button.performClick()
        assertNotNull(nextStarted())
    }
}
