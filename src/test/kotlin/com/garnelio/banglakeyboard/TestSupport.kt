/*
 * Test base class that resets shared app state around each test and gives helpers for keyboards,
 * remote flags and activities. Before each test, another package's keyboard is made default, the
 * three ad holders are cleared and the remote settings answer "on"; after it, the consent
 * manager's static instance is cleared. Helpers called inside a test override these defaults for
 * that test only.
 */
package com.garnelio.banglakeyboard

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.inputmethod.InputMethod
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import com.garnelio.banglakeyboard.utils.RemoteAdSettings
import com.garnelio.banglakeyboard.utils.RemoteDataConfig
import com.garnelio.banglakeyboard.utils.ads.BannerAd
import com.garnelio.banglakeyboard.utils.ads.InterAdApp
import com.garnelio.banglakeyboard.utils.ads.NativeAdClass
import com.garnelio.banglakeyboard.utils.ads.GoogleMobileAdsConsentManager
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/**
 * Flattened component name, package then "/." and class, the form DEFAULT_INPUT_METHOD holds.
 */
const val OUR_KEYBOARD = "com.garnelio.banglakeyboard/.colorapp.BanglaKeyboardService"

/** Under Robolectric no keyboard is default until a test sets one, as a device always has. */
abstract class AppTest {
    val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun resetAppState() {
        setDefaultKeyboard("com.example.other/.OtherKeyboard")
        BannerAd.bannerAdView = null
        InterAdApp.interstitialAd = null
        NativeAdClass.nativeAdComp = null
        // The function passed ignores its argument and answers "on" whatever it is asked.
        remoteFlags { "on" }
    }

    /** The next test's application then starts with consent not yet asked, as on a first launch. */
    @After
    fun forgetConsent() {
        ReflectionHelpers.setStaticField(GoogleMobileAdsConsentManager::class.java, "instance", null)
    }

    fun remoteFlags(value: (String) -> String) {
        RemoteDataConfig.remoteAdSettings = RemoteAdSettings(value)
    }

    fun setDefaultKeyboard(id: String) {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD, id)
    }

    /** Enables the keyboard that the manifest declares, as the system's settings screen would. */
    fun enableOurKeyboard() {
        val service = app.packageManager
            .queryIntentServices(Intent(InputMethod.SERVICE_INTERFACE).setPackage(app.packageName), PackageManager.GET_META_DATA)
            .single()
        shadowOf(app.getSystemService(InputMethodManager::class.java))
            .setEnabledInputMethodInfoList(listOf(InputMethodInfo(app, service)))
    }

    /**
     * setup() takes the activity through create, start and resume before returning it.
     */
    inline fun <reified T : Activity> start(intent: Intent? = null): T =
        Robolectric.buildActivity(T::class.java, intent).setup().get()

    /**
     * Each call removes the intent it returns, so repeated calls step through started activities
     * in order.
     */
    fun nextStarted(): Intent = shadowOf(app).nextStartedActivity
}
