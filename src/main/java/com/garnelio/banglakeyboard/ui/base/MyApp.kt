package com.garnelio.banglakeyboard.ui.base

import android.app.Activity
import android.app.Application
import android.content.ContentValues
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import com.garnelio.banglakeyboard.utils.ads.GoogleMobileAdsConsentManager
import com.google.android.gms.ads.MobileAds
import java.util.concurrent.atomic.AtomicBoolean

class MyApp: Application(), Application.ActivityLifecycleCallbacks {
    private var googleMobileAdsConsentManager: GoogleMobileAdsConsentManager? = null
    var currentActivity: Activity? = null
    override fun onCreate() {
        super.onCreate()
        // Blocks the main thread for 2 seconds before any setup runs.
        SystemClock.sleep(2000L)
        registerActivityLifecycleCallbacks(this)
        googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.getInstance(applicationContext)
        // No activity has been recorded yet when the application is created, so only the log line
        // runs here; consent is gathered for the first activity in onActivityCreated.
        if (currentActivity != null && googleMobileAdsConsentManager != null) {
            googleMobileAdsConsentManager!!.gatherConsent(currentActivity!!
            ) { consentError ->
            }
        } else {
            Log.e(ContentValues.TAG, "CurrentActivity or GoogleMobileAdsConsentManager is null.")
        }


        // The ads SDK starts only when the consent manager reports that ads may be requested.
        if (googleMobileAdsConsentManager?.canRequestAds() == true) {
            initializeMobileAdsSdk()
        }
    }
    private val isMobileAdsInitializeCalled = AtomicBoolean(false)

    private fun initializeMobileAdsSdk() {
        // getAndSet returns the old value, so only the first call initializes and later calls
        // return at once.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return
        }
        MobileAds.initialize(this) {}
    }
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Created, started and resumed each record the latest activity; the other callbacks leave
        // it unchanged. The first one created gathers consent, then starts the ads SDK if allowed.
        if (currentActivity == null) googleMobileAdsConsentManager?.gatherConsent(activity) {
            if (googleMobileAdsConsentManager?.canRequestAds() == true) initializeMobileAdsSdk()
        }
        currentActivity = activity
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {


    }
}
