/*
 * Guides the user through enabling this keyboard as an input method and making it the default,
 * then hands off to Home once both are true. onCreate inflates the layout, hides the system bars,
 * wires the two buttons, may start the splash interstitial and then sets the button states.
 * onWindowFocusChanged repeats that state check each time the window regains focus, so changes
 * made in system settings or the picker show up here. Both checks match substrings in system
 * strings, and onResume may show a banner according to remote config.
 */
package com.garnelio.banglakeyboard.ui.activities

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.WindowInsetsController
import android.view.inputmethod.InputMethodManager
import com.garnelio.banglakeyboard.R
import com.garnelio.banglakeyboard.databinding.MainBinding
import com.garnelio.banglakeyboard.extensions.extensions.beGone
import com.garnelio.banglakeyboard.extensions.extensions.loadInterSplash
import com.garnelio.banglakeyboard.extensions.extensions.showBanner
import com.garnelio.banglakeyboard.utils.RemoteDataConfig
import com.garnelio.banglakeyboard.utils.ads.BannerAd
import com.garnelio.banglakeyboard.utils.ads.InterAdApp

/**
 * Covers the deprecated platform calls below, such as systemUiVisibility and onBackPressed.
 */
@Suppress("DEPRECATION")
class Main : Activity() {
    private lateinit var binding: MainBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initFun()
        setClicks()
        interLoadFun()
        // Runs last so it can override the isEnabled = true set in initFun; if the keyboard is
        // already enabled and default, the activity finishes here and opens Home.
        manageButtonStates()
    }

    private fun interLoadFun() {
        // Only the exact value "on" loads the ad; any other value skips it.
        if (RemoteDataConfig.remoteAdSettings.splash_dash_inter.value == "on") {
            loadInterSplash(
                this,
                this,
                RemoteDataConfig.remoteAdSettings.splash_dash_inter.value, RemoteDataConfig.remoteAdSettings.splash_inter_id.value
            ) {

                // Runs inside the callback given to loadInterSplash, so InterAdApp starts loading
                // only when that call invokes it.
                InterAdApp.loadInterstitialAd(this)

            }
        }

    }
    private fun initFun() {
        binding.btnSelect.isEnabled = true
        // From API 30 both status and navigation bars are hidden, and a swipe shows them briefly;
        // older versions only set the light-status-bar flag, so their bars stay visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
            window.insetsController?.let { controller->
                controller.hide(android.view.WindowInsets.Type.statusBars() or android.view.WindowInsets.Type.navigationBars())
                controller.systemBarsBehavior =
                    WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        }
    }

    private fun setClicks() {
        binding.btnSelect.setOnClickListener { _: View? ->
            val inputMethodManager =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            // The picker's result is not returned here; onWindowFocusChanged refreshes the buttons
            // when the dialog closes.
            inputMethodManager.showInputMethodPicker()
        }
        binding.btnEnable.setOnClickListener {
            // Request code 0 has no onActivityResult handler, so the refresh on return comes from
            // onWindowFocusChanged.
            startActivityForResult(Intent(Settings.ACTION_INPUT_METHOD_SETTINGS), 0)
            // Greys the button at once, before the user has enabled anything; the next focus gain
            // resets it from the real state.
            binding.btnEnable.setBackgroundResource(R.drawable.disabled_button_ic)
        }
    }

    override fun onBackPressed() {
        AlertDialog.Builder(this)
            .setTitle(R.string.ime_name)
            .setMessage(R.string.quit)
            .setPositiveButton(R.string.yes) { _, _ ->
                finish()
            }
            .setNegativeButton(R.string.no, null)
            .show()
    }

    /**
     * Three outcomes: not enabled leaves only Enable active; enabled but not default leaves only
     * Select active; enabled and default opens Home.
     */
    private fun manageButtonStates() {
        val enabled = checkIsEnabled()
        if (enabled) {
            binding.btnEnable.setBackgroundResource(R.drawable.disabled_button_ic)
            binding.btnEnable.isEnabled = false
            binding.btnSelect.isEnabled = true
            val defaultIme: Boolean = checkIsDefault()
            if (defaultIme) {
                binding.btnSelect.setBackgroundResource(R.drawable.enable_buttons_ic)
                binding.btnSelect.isEnabled = false
                val start = Intent(this, Home::class.java)
                startActivity(start)
                // Finishing means Back from Home does not return to this setup screen.
                finish()
            } else {
                // Removes any tint on the button's background drawable.
                binding.btnSelect.background.clearColorFilter()
            }
        } else {
            binding.btnSelect.isEnabled = false
            binding.btnEnable.isEnabled = true
            binding.btnSelect.background.clearColorFilter()
            binding.btnEnable.background.clearColorFilter()
        }

    }

    private fun checkIsDefault(): Boolean {
        val defaultImeId = Settings.Secure.getString(
            this.contentResolver,
            Settings.Secure.DEFAULT_INPUT_METHOD
        )!!
        // Both substrings must appear in the default input method id, in any order.
        return defaultImeId.contains("banglakeyboard") && defaultImeId.contains(
            "colorapp"
        )
    }

    private fun checkIsEnabled(): Boolean {
        val lInputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        val enabledInputMethods =
            lInputMethodManager.enabledInputMethodList.toString()
        return enabledInputMethods.contains("colorapp") && enabledInputMethods.contains(
            "banglakeyboard"
        )
    }

    /**
     * Also fires when returning from input method settings or the picker dialog, so the button
     * states follow those changes. Focus loss (as when Home opens) is ignored.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) manageButtonStates()
    }



    override fun onResume() {
        super.onResume()
        bannerFun()
    }
    private fun bannerFun() {
        if (RemoteDataConfig.remoteAdSettings.all_banner.value == "on") {
            // With no cached banner it loads one, then shows it on success or hides the ad view on
            // failure; otherwise it reuses the loaded banner.
            if (BannerAd.bannerAdView == null) {
                BannerAd.loadAdmobBannerAd(
                    this,
                    {
                        showBanner(
                            binding.bannerAdView!!.adViewBanner,
                            this,
                        )
                    }, {
                        beGone(binding.bannerAdView!!.adViewBanner)
                    }
                )
            } else {
                showBanner(
                    binding.bannerAdView!!.adViewBanner,
                    this,
                )
            }
        }
    }

}
