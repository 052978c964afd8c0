/*
 * Robolectric tests that walk the app's screens: start-up in MyApp, the two splash screens,
 * keyboard setup in Main, the Home dashboard and exit dialog, themes and the rate prompt, preview,
 * settings, share, rating and privacy. Each test starts an activity, clicks its views, and then
 * checks the next started intent, the latest dialog or toast, or stored preferences. Keyboard
 * state comes from setDefaultKeyboard and enableOurKeyboard, and flags from remoteFlags, all set
 * before the screen that reads them starts. Where a view is tapped twice, the clock moves one
 * second in between, because setSafeOnClickListener drops a sooner tap.
 */
package com.garnelio.banglakeyboard

import android.app.AlertDialog
import android.content.Intent
import android.preference.PreferenceFragment
import android.preference.PreferenceManager
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.RatingBar
import com.garnelio.banglakeyboard.ui.activities.*
import com.garnelio.banglakeyboard.ui.base.MyApp
import com.garnelio.banglakeyboard.utils.RemoteDataConfig
import com.garnelio.banglakeyboard.utils.ads.GoogleMobileAdsConsentManager
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.time.Duration
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

@RunWith(RobolectricTestRunner::class)
class ScreensTest : AppTest() {
    /**
     * The store address that the share text must end with and that the rating screen opens, there
     * with http in place of https.
     */
    private val storeLink = "https://play.google.com/store/apps/details?id=com.color.apps.banglakeyboard.bangladeshi.language"

    @Test
    fun appStartRecordsActivitiesAndStartsAdsWhenConsentAllows() {
        val activity = start<PrivacyActivity>()
        val myApp = activity.application as MyApp
        // The started activity is the one MyApp records. With canRequestAds true, the
        // isMobileAdsInitializeCalled flag, read by reflection, must be set.
        assertSame(activity, myApp.currentActivity)
        assertTrue(GoogleMobileAdsConsentManager.getInstance(myApp).canRequestAds())
        assertTrue(ReflectionHelpers.getField<AtomicBoolean>(myApp, "isMobileAdsInitializeCalled").get())
    }

    @Test
    fun splashFillsBarFetchesSettingsThenStartOpensHome() {
        setDefaultKeyboard(OUR_KEYBOARD)
        remoteFlags { "off" }
        val splash = start<SplashScreenActivity>()
        val btnStart = splash.findViewById<View>(R.id.btnStart)
        assertEquals(View.GONE, btnStart.visibility)
        // 5.5 s of looper time lets the splash's timed steps finish: the bar reaches 100 and the
        // start button appears.
        ShadowLooper.idleMainLooper(5500, TimeUnit.MILLISECONDS)
        assertEquals(100, splash.findViewById<ProgressBar>(R.id.progressSplash).progress)
        assertEquals(View.VISIBLE, btnStart.visibility)
        // Every flag started as "off", yet all_banner reads "on" once the splash has run, which
        // shows its getSplashRemoteConfig replaced remoteAdSettings.
        assertEquals("on", RemoteDataConfig.remoteAdSettings.all_banner.value)
        btnStart.performClick()
        val home = nextStarted()
        assertEquals(Home::class.java.name, home.component!!.className)
        // Home gets the same isFrom extra the splash path of AdsTest uses, and the splash finishes
        // so back does not return to it.
        assertEquals("SplashScreen", home.getStringExtra("isFrom"))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun splashScreensOpenSetupWhileAnotherKeyboardIsDefault() {
        // No default keyboard is set here, so both Splash and SplashScreenActivity route to setup
        // in Main; once ours is the default, Splash goes to Home.
        start<Splash>()
        assertEquals(Main::class.java.name, nextStarted().component!!.className)
        val splash = start<SplashScreenActivity>()
        ShadowLooper.idleMainLooper(5500, TimeUnit.MILLISECONDS)
        splash.findViewById<View>(R.id.btnStart).performClick()
        assertEquals(Main::class.java.name, nextStarted().component!!.className)
        setDefaultKeyboard(OUR_KEYBOARD)
        start<Splash>()
        assertEquals(Home::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun setupEnablesThenSelectsThenOpensHome() {
        val main = start<Main>()
        val enable = main.findViewById<View>(R.id.btnEnable)
        val select = main.findViewById<View>(R.id.btnSelect)
        // Only the first step is open at first, and Enable sends the user to the system's input
        // method settings.
        assertTrue(enable.isEnabled)
        assertFalse(select.isEnabled)
        enable.performClick()
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, nextStarted().action)

        // Main checks again when its window regains focus, as after returning from settings: once
        // the keyboard is enabled, Enable locks and Select opens.
        enableOurKeyboard()
        main.onWindowFocusChanged(true)
        assertFalse(enable.isEnabled)
        assertTrue(select.isEnabled)
        select.performClick()

        // As default, focus moves Main on to Home and finishes it; a later loss of focus starts
        // nothing more.
        setDefaultKeyboard(OUR_KEYBOARD)
        main.onWindowFocusChanged(true)
        assertEquals(Home::class.java.name, nextStarted().component!!.className)
        assertTrue(main.isFinishing)
        main.onWindowFocusChanged(false)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun setupBackAsksToQuit() {
        val main = start<Main>()
        main.onBackPressed()
        // Back opens an AlertDialog showing R.string.quit. The positive button's handler runs from
        // the looper, hence the idle before finishing is checked.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(main.getString(R.string.quit), shadowOf(dialog).message)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(main.isFinishing)
    }

    @Test
    fun dashboardTilesOpenTheirScreens() {
        val home = start<Home>()
        // Each click is checked before the next one, pairing every tile with the one screen it
        // starts.
        mapOf(
            R.id.constThemesDash to ThemesActivity::class.java,
            R.id.constPreviewDash to CheckHelbangaliKeyboard::class.java,
            R.id.constSettingsDash to SettingsActivity::class.java,
            R.id.constShareDash to ShareScreenActivity::class.java,
            R.id.constRateUsDash to RateUsActivity::class.java,
            R.id.constPrivacyDash to PrivacyActivity::class.java
        ).forEach { (tile, screen) ->
            home.findViewById<View>(tile).performClick()
            assertEquals(screen.name, nextStarted().component!!.className)
        }
    }

    @Test
    fun exitDialogNoStaysYesCloses() {
        val home = start<Home>()
        // Back and the toolbar's menu icon open the same exit dialog: No dismisses it and keeps
        // Home open, Yes finishes Home.
        home.onBackPressed()
        val first = ShadowDialog.getLatestDialog()
        first.findViewById<View>(R.id.btnNo).performClick()
        assertFalse(first.isShowing)
        assertFalse(home.isFinishing)
        home.findViewById<View>(R.id.imgMenu).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnYes).performClick()
        assertTrue(home.isFinishing)
    }

    @Test
    fun tappingThemeRowStoresItAndShowsSnackbar() {
        val themes = start<ThemesActivity>()
        val list = themes.binding.simpleListView
        // 27 theme rows. Clicking row 3 stores index 3 under "theme", the key
        // BanglaKeyboardService reads for its background.
        assertEquals(27, list.adapter.count)
        list.performItemClick(list.getChildAt(3), 3, 3)
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(app).getInt("theme", -1))
        // Idled so the snackbar's view exists before its text is looked up.
        ShadowLooper.idleMainLooper()
        val text = themes.findViewById<android.widget.TextView>(R.id.snackbar_text)
        assertEquals(themes.getString(R.string.change_theme), text.text.toString())
    }

    /** A dialog button's handler runs from the looper; a later prompt is then the latest dialog. */
    private fun answerRatePrompt(button: Int) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick()
        ShadowLooper.idleMainLooper()
        // Once reset, a later null from getLatestAlertDialog means no new prompt appeared.
        ShadowAlertDialog.reset()
    }

    @Test
    fun ratePromptComesEveryThirdLaunchUntilAnswered() {
        // Launches 1 and 2 show nothing and the third prompts. Later sets the count to 0, so
        // launches 4 and 5 count 1 and 2 and the sixth prompts again. No thanks sets the flag, and
        // the next three launches stay silent.
        repeat(2) { start<ThemesActivity>() }
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        start<ThemesActivity>()
        answerRatePrompt(AlertDialog.BUTTON_NEUTRAL)
        repeat(2) { start<ThemesActivity>() }
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        start<ThemesActivity>()
        answerRatePrompt(AlertDialog.BUTTON_NEGATIVE)
        repeat(3) { start<ThemesActivity>() }
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun ratePromptRateOpensRateUs() {
        repeat(3) { start<ThemesActivity>() }
        // Earlier intents are cleared so the next one can only come from the Rate button.
        shadowOf(app).clearNextStartedActivities()
        answerRatePrompt(AlertDialog.BUTTON_POSITIVE)
        assertEquals(RateUsActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun previewFocusesItsFieldAndAsksForTheKeyboard() {
        val preview = start<CheckHelbangaliKeyboard>()
        // softInputMode also carries adjust bits, so only the state bits are compared.
        assertTrue(preview.binding.editText.hasFocus())
        assertEquals(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE,
            preview.window.attributes.softInputMode and WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE
        )
    }

    @Test
    fun settingsShowTheKeyboardPreferences() {
        val settings = start<SettingsActivity>()
        // The settings screen hosts a PreferenceFragment as its content, and it must offer the two
        // keys BanglaKeyboardService reads on each key press.
        val fragment = settings.fragmentManager.findFragmentById(android.R.id.content) as PreferenceFragment
        assertNotNull(fragment.findPreference("vibrate_on"))
        assertNotNull(fragment.findPreference("sound_on"))
    }

    @Test
    fun shareOffersChooserAndToastsWhenPinnedAppIsMissing() {
        val share = start<ShareScreenActivity>()
        share.findViewById<View>(R.id.shareOther).performClick()
        val chooser = nextStarted()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the actual share intent, whose text must end with the store address.
        val sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(storeLink))
        // checkActivities(true) makes starting an intent that no app resolves fail, so the
        // pinned-app share shows its toast instead.
        shadowOf(app).checkActivities(true)
        share.findViewById<View>(R.id.gmailOther).performClick()
        assertEquals("Install Latest Gmail Version to share", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun rateAboveFourOpensStoreElseThanks() {
        val rateUs = start<RateUsActivity>()
        val rating = rateUs.findViewById<RatingBar>(R.id.rating)
        // Five stars open the store at once, with no button press. Four stars and Rate only thank
        // the user and start nothing.
        rating.rating = 5f
        assertEquals(storeLink.replace("https", "http"), nextStarted().dataString)
        rating.rating = 4f
        rateUs.findViewById<View>(R.id.btnRate).performClick()
        assertEquals("Thank You For your Feedback", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).nextStartedActivity)

        shadowOf(app).checkActivities(true)
        rating.rating = 5f
        // The clock moves a second so this second tap on Rate is not dropped; with no store app
        // resolvable, a toast reports it as the fourth one shown.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        rateUs.findViewById<View>(R.id.btnRate).performClick()
        assertEquals(4, ShadowToast.shownToastCount())
        assertEquals("No app found to open Play Store", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun privacyOpensPolicyLink() {
        val privacy = start<PrivacyActivity>()
        privacy.findViewById<View>(R.id.btnStart).performClick()
        val view = nextStarted()
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(privacy.getString(R.string.privacy_link), view.dataString)
        shadowOf(app).checkActivities(true)
        // A second tap one second later, with activity checking on, finds no app to view the link
        // and shows a toast instead.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        privacy.findViewById<View>(R.id.btnStart).performClick()
        assertEquals("No app found to open the link", ShadowToast.getTextOfLatestToast())
    }
}
