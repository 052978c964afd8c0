/*
 * Rate screen: when remote config allows it, an interstitial may show on open. Each rating bar
 * change stores the value and acts at once; a rating above 4 opens the store page, and any lower
 * rating shows a thank-you toast. The Rate button makes the same decision again from the last
 * stored value.
 */
package com.garnelio.banglakeyboard.ui.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.garnelio.banglakeyboard.databinding.ActivityRateUsBinding
import com.garnelio.banglakeyboard.extensions.extensions.setSafeOnClickListener
import com.garnelio.banglakeyboard.extensions.extensions.showInterAppsFun
import com.garnelio.banglakeyboard.utils.RemoteDataConfig

class RateUsActivity : AppCompatActivity() {
    private lateinit var binding: ActivityRateUsBinding
    /**
     * Starts at 0.0, so pressing Rate before touching the bar shows the toast.
     */
    private var ratingValue: Double = 0.0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRateUsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initFun()
        setClicks()
        rateFun()
    }
    private fun initFun() {


        binding.constToolbar.txtName.text = "Rate Us"
        if (RemoteDataConfig.remoteAdSettings.rate_inter.value == "on") {
            // The completion callback is empty, so nothing else happens after the ad.
            showInterAppsFun(
                this,
                this,
                RemoteDataConfig.remoteAdSettings.rate_inter.value
            ) {

            }
        }
    }

    private fun setClicks() {
        binding.constToolbar.imgMenu.setSafeOnClickListener {
            onBackPressed()
        }

        binding.btnRate.setSafeOnClickListener {
            rateValueFun()
        }
    }

    private fun rateValueFun() {
        // The comparison is strict: 4.0 gives the toast, while 4.5 or 5.0 opens the store.
        if (ratingValue > 4) {
            openStoreFun()
        } else {
            Toast.makeText(this, "Thank You For your Feedback", Toast.LENGTH_SHORT).show()

        }
    }

    /** Opens the app's store page; without an app for it, a toast says so. */
    private fun openStoreFun() {
        val uri =
            Uri.parse("http://play.google.com/store/apps/details?id=com.color.apps.banglakeyboard.bangladeshi.language")
        val goMarket = Intent(Intent.ACTION_VIEW, uri)
        // NO_HISTORY drops the store activity once it is left; MULTIPLE_TASK with NEW_DOCUMENT
        // opens it as a separate task.
        goMarket.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
        )
        try {
            startActivity(goMarket)
        } catch (e: ActivityNotFoundException) {
            // Retries with the same link but no flags; if that fails too, a toast says so.
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=com.color.apps.banglakeyboard.bangladeshi.language")
                    )
                )
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(this, "No app found to open Play Store", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun rateFun() {
        // The ratingBar and fromUser parameters are not read; every change runs the branch below.
        binding.rating.setOnRatingBarChangeListener { ratingBar, rating, fromUser ->
            ratingValue = rating.toDouble()
            if (rating > 4) {
                openStoreFun()
            } else {
                Toast.makeText(this, "Thank You For your Feedback", Toast.LENGTH_SHORT).show()

            }

        }
    }

    override fun onBackPressed() {
        // Only calls the default behaviour, which finishes the activity.
        super.onBackPressed()

    }
}
