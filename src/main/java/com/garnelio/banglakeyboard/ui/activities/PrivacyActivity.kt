package com.garnelio.banglakeyboard.ui.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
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


        // Title is set in code, not from a string resource.
        binding.constToolbar.txtName.text = "Privacy Policy"

    }
    private fun setClicks() {
        // The toolbar icon works as a normal Back.
        binding.constToolbar.imgMenu.setSafeOnClickListener {
            onBackPressed()
        }

        // Opens the privacy_link resource with ACTION_VIEW, which normally goes to a browser.
        binding.btnStart.setSafeOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.privacy_link))
                )
            )
        }
    }
}
