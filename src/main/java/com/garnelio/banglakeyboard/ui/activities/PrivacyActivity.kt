/*
 * Shows a privacy screen with a titled toolbar whose back icon closes the screen and a button that
 * opens the privacy link. Both listeners use setSafeOnClickListener.
 */
package com.garnelio.banglakeyboard.ui.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.garnelio.banglakeyboard.R
import com.garnelio.banglakeyboard.databinding.ActivityPrivacyBinding
import com.garnelio.banglakeyboard.extensions.extensions.setSafeOnClickListener

class PrivacyActivity : AppCompatActivity() {
    lateinit var binding: ActivityPrivacyBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrivacyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initFun()
        setClicks()
    }

    private fun initFun() {


        // The toolbar title is hardcoded here, not read from a string resource.
        binding.constToolbar.txtName.text = "Privacy Policy"

    }
    private fun setClicks() {
        binding.constToolbar.imgMenu.setSafeOnClickListener {
            // Delegates to onBackPressed so the icon behaves like the system Back button.
            onBackPressed()
        }

        // Opens the privacy_link resource with ACTION_VIEW, which normally goes to a browser;
        // without one, a toast says so.
        binding.btnStart.setSafeOnClickListener {
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.privacy_link))
                    )
                )
            } catch (e: ActivityNotFoundException) {
                // The exception is caught, so with no app to open the link the screen shows a
                // toast and stays open.
                Toast.makeText(this, "No app found to open the link", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
