/*
 * Runs the keyboard app's dashboard screen. It wires six tiles to open other activities and shows
 * ads, each ad gated by a remote config flag that must equal "on". onCreate reads the launch extra
 * before loadInterFun runs, because that method branches on it. The native and interstitial ads
 * are handled once at creation, while the banner is checked again on every onResume. The toolbar
 * menu icon and the back button both open the same exit dialog.
 */
package com.garnelio.banglakeyboard.ui.activities

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import com.garnelio.banglakeyboard.R
import com.garnelio.banglakeyboard.databinding.ActivityHomeBinding
import com.garnelio.banglakeyboard.databinding.LayoutExitBinding
import com.garnelio.banglakeyboard.extensions.extensions.beGone
import com.garnelio.banglakeyboard.extensions.extensions.loadInterSplash
import com.garnelio.banglakeyboard.extensions.extensions.setSafeOnClickListener
import com.garnelio.banglakeyboard.extensions.extensions.showBanner
import com.garnelio.banglakeyboard.extensions.extensions.showInterAppsFun
import com.garnelio.banglakeyboard.utils.RemoteDataConfig
import com.garnelio.banglakeyboard.utils.ads.BannerAd
import com.garnelio.banglakeyboard.utils.ads.InterAdApp
import com.garnelio.banglakeyboard.utils.ads.NativeAdClass
import com.google.android.gms.ads.nativead.NativeAdView

class Home : AppCompatActivity() {
    private lateinit var binding: ActivityHomeBinding
     /**
      * Set by initFun from the "isFrom" intent extra and read only by loadInterFun.
      */
     var isFrom: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initFun()
        setClicks()
        loadNativeAdFun()
        loadInterFun()
    }

    private fun initFun() {
        // A missing extra makes getStringExtra return null, and toString turns that into the text
        // "null". So isFrom is never null, and any launch without "SplashScreen" takes the else
        // branch in loadInterFun.
        isFrom = (intent.getStringExtra("isFrom") as String?).toString()
        binding.constToolbar?.txtName?.text = "Dashboard"
    }

    private fun loadInterFun() {
        // A splash launch calls loadInterSplash with the flag and the splash ad id, and its
        // callback then calls InterAdApp.loadInterstitialAd. Any other launch calls
        // showInterAppsFun, and its callback does nothing.
        if (isFrom == "SplashScreen") {
            if (RemoteDataConfig.remoteAdSettings.splash_dash_inter.value == "on") {
                this@Home.loadInterSplash(
                    this,
                    RemoteDataConfig.remoteAdSettings.splash_dash_inter.value,
                    RemoteDataConfig.remoteAdSettings.splash_inter_id.value
                ) {
                    InterAdApp.loadInterstitialAd(this)
                }
            }
        } else {
            if (RemoteDataConfig.remoteAdSettings.splash_dash_inter.value == "on") {
                this@Home.showInterAppsFun(this, RemoteDataConfig.remoteAdSettings.splash_dash_inter.value) {
                    // nothing to do once the ad is done
                }
            }
        }
    }

    private fun setClicks() {
        binding.constThemesDash?.setSafeOnClickListener {
            val intent = Intent(this@Home, ThemesActivity::class.java)
            startActivity(intent)
        }
        binding.constPreviewDash?.setSafeOnClickListener {
            val intent = Intent(this@Home, CheckHelbangaliKeyboard::class.java)
            startActivity(intent)
        }
        binding.constSettingsDash?.setSafeOnClickListener {
            val intent = Intent(this@Home, SettingsActivity::class.java)
            // This is the only tile that adds the new-task flag to its intent.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
        binding.constShareDash?.setSafeOnClickListener {
            val intent = Intent(this@Home, ShareScreenActivity::class.java)
            startActivity(intent)
        }
        binding.constRateUsDash?.setSafeOnClickListener {
            val intent = Intent(this@Home, RateUsActivity::class.java)
            startActivity(intent)
        }
        binding.constPrivacyDash?.setSafeOnClickListener {
            val intent = Intent(this@Home, PrivacyActivity::class.java)
            startActivity(intent)
        }
        binding.constToolbar?.imgMenu?.setSafeOnClickListener {
            exitDialogFun()
        }

    }

    private fun loadNativeAdFun() {
        if (RemoteDataConfig.remoteAdSettings.dash_native.value == "on") {
            // The first lambda runs on success: it inflates native_layout, fills it from
            // NativeAdClass.nativeAdComp and puts it in frameDash. The trailing lambda hides both
            // the frame and the shimmer.
            NativeAdClass.loadNativeAd(
                this@Home,
                binding.shimmerDash!!,
                binding.frameDash!!,
                {
                    val adView = layoutInflater.inflate(R.layout.native_layout, null) as NativeAdView
                    NativeAdClass.populateNativeAdView(NativeAdClass.nativeAdComp!!, adView)
                    // Clearing the frame first means a repeated success callback replaces the ad
                    // view instead of stacking a second one.
                    binding.frameDash?.removeAllViews()
                    binding.frameDash?.addView(adView)
                }
            ) {
                binding.frameDash?.beGone()
                binding.shimmerDash?.beGone()
            }
        } else {
            // With the flag off, both containers are hidden, so no empty ad slot or shimmer stays
            // on screen.
            binding.frameDash?.beGone()
            binding.shimmerDash?.beGone()
        }
    }

    override fun onResume() {
        super.onResume()
        bannerFun()
    }

    /**
     * A banner already held in BannerAd.bannerAdView is shown right away. Otherwise one is loaded,
     * then shown on success or hidden on failure. If all_banner is not "on", the banner view is
     * left as the layout defines it.
     */
    private fun bannerFun() {
        if (RemoteDataConfig.remoteAdSettings.all_banner.value == "on") {
            if (BannerAd.bannerAdView == null) {
                BannerAd.loadAdmobBannerAd(this@Home, {
                    binding.bannerAdView!!.adViewBanner.showBanner(this@Home)
                }) {
                    binding.bannerAdView!!.adViewBanner.beGone()
                }
            } else {
                binding.bannerAdView!!.adViewBanner.showBanner(this@Home)
            }
        }
    }


    /**
     * super is not called, so back never closes the screen directly and always goes through the
     * exit dialog.
     */
    override fun onBackPressed() {
        exitDialogFun()
    }

    private fun exitDialogFun() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back and outside touches cannot close the dialog, so only the Yes or No buttons dismiss
        // it.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // This local binding shadows the activity's binding field and refers only to the dialog
        // layout.
        val binding = LayoutExitBinding.inflate(LayoutInflater.from(this))
        dialog.setContentView(binding.root)
        if (dialog.window != null) {
            // The transparent background and wrap-content size let the dialog layout's own shape
            // and size show.
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window!!.setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        dialog.show()
        binding.btnYes.setOnClickListener {
            dialog.dismiss()
            // finishAffinity finishes this activity and every activity below it in the task that
            // shares its affinity.
            finishAffinity()
        }
        binding.btnNo.setOnClickListener {
            dialog.dismiss()
        }
    }
}
