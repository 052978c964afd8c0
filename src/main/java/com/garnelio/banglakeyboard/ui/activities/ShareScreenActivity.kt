/*
 * Presents a screen of share buttons that each send the same recommendation text, a fixed message
 * followed by a store link, through a different route. onCreate inflates the view binding before
 * anything reads binding. It then may show an interstitial when the remote ad setting share_inter
 * reads "on", and finally wires the buttons. The targeted shares pin the intent to one package and
 * catch ActivityNotFoundException to show a toast instead. The open share goes through a system
 * chooser with no catch.
 */
package com.garnelio.banglakeyboard.ui.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.garnelio.banglakeyboard.R
import com.garnelio.banglakeyboard.databinding.ActivityShareScreenBinding
import com.garnelio.banglakeyboard.extensions.extensions.setSafeOnClickListener
import com.garnelio.banglakeyboard.extensions.extensions.showInterAppsFun
import com.garnelio.banglakeyboard.utils.RemoteDataConfig

class ShareScreenActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before initFun and setClicks run; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityShareScreenBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShareScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initFun()
        setClicks()
    }

    private fun initFun() {

        // The comparison is exact, so any other string, including "ON", skips the interstitial;
        // the same value is then passed to showInterAppsFun with an empty completion callback.
        if (RemoteDataConfig.remoteAdSettings.share_inter.value == "on") {
            showInterAppsFun(
                this,
                this,
                RemoteDataConfig.remoteAdSettings.share_inter.value
            ) { }
        }


    }

    private fun setClicks() {
        binding.shareOther.setSafeOnClickListener {
            otherShareFun()

        }
        binding.gmailOther.setSafeOnClickListener {
            gmailShareFun()

        }

        binding.instaOther.setSafeOnClickListener {
            instaShareFun()

        }
        // The button bound as fbOther opens the SMS composer route.
        binding.fbOther.setSafeOnClickListener {
            smsShareFun()

        }
        binding.imgWhats.setSafeOnClickListener {
            whatsappFun()
        }
        // The toolbar menu icon acts as a back action and leaves this screen.
        binding.constToolbar.imgMenu.setSafeOnClickListener {
            onBackPressed()
        }
    }


    override fun onBackPressed() {
        super.onBackPressed()

    }

    /**
     * Builds an ACTION_VIEW intent typed for the SMS/MMS composer, with the message carried in
     * "sms_body". If no app resolves it, a toast suggests the other share button.
     */
    private fun smsShareFun() {

        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.putExtra(
                "sms_body",
                "Let me Suggest you this " + "Keyboard App" + "\n \n" + "https://play.google.com/store/apps/details?id=" + "com.color.apps.banglakeyboard.bangladeshi.language"
            )
            // The MIME type, not a data URI, is what lets a messaging composer match this
            // ACTION_VIEW intent; if none matches, startActivity throws and the catch below shows
            // the toast.
            intent.type = "vnd.android-dir/mms-sms"
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                this,
                "Upgrade play services to share Directly Via Sms or share by Other Button",
                Toast.LENGTH_SHORT
            ).show()
        }

    }


    private fun gmailShareFun() {

        try {
            val intent = Intent(Intent.ACTION_SEND)
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
            val shareBody =
                "Let me Suggest you this " + "Keyboard App" + "\n \n" + "https://play.google.com/store/apps/details?id=" + "com.color.apps.banglakeyboard.bangladeshi.language"
            intent.putExtra(Intent.EXTRA_TEXT, shareBody)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // Pinning the package means only that app can receive the intent, so a device without
            // it lands in the catch block rather than in a chooser.
            intent.setPackage("com.google.android.gm")
            intent.putExtra(
                Intent.EXTRA_STREAM,
                "https://play.google.com/store/apps/details?id=" + "com.color.apps.banglakeyboard.bangladeshi.language"
            )
            // message/rfc822 marks the payload as an email message for the resolving activity.
            intent.type = "message/rfc822"
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                this,
                "Install Latest Gmail Version to share",
                Toast.LENGTH_SHORT
            ).show()
        }

    }

    private fun whatsappFun() {

        try {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            // With the package set, a device lacking that app makes startActivity throw
            // ActivityNotFoundException, which the catch turns into a toast.
            intent.setPackage("com.whatsapp")
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.putExtra(
                Intent.EXTRA_TEXT,
                "Let me Suggest you this " + "Keyboard App" + "\n \n" + "https://play.google.com/store/apps/details?id=" + "com.color.apps.banglakeyboard.bangladeshi.language"
            )
            intent.type = "text/plain"
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                this,
                "Install Whatsapp to Share or Share Via other Button",
                Toast.LENGTH_SHORT
            ).show()
        }

    }

    private fun otherShareFun() {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(
            Intent.EXTRA_TEXT,
            "Let me Suggest you this " + "Keyboard App" + "\n \n" + "https://play.google.com/store/apps/details?id=" + "com.color.apps.banglakeyboard.bangladeshi.language"
        )
        shareIntent.type = "text/plain"
        // A null title gives the chooser its default heading; with no package set, any app
        // accepting text/plain is offered, so this route needs no fallback toast.
        startActivity(Intent.createChooser(shareIntent, null))
    }

    private fun instaShareFun() {

        try {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setPackage("com.instagram.android")

            intent.putExtra(
                Intent.EXTRA_TEXT,
                "Let me Suggest you this " + "Keyboard App" + "\n \n" + "https://play.google.com/store/apps/details?id=" + "com.color.apps.banglakeyboard.bangladeshi.language"
            )
            intent.putExtra(
                Intent.EXTRA_STREAM, "https://play.google.com/store/apps/details?id=" + "com.color.apps.banglakeyboard.bangladeshi.language"
            )
            // Wrapping in a chooser titled "Share to" still only offers activities from the
            // package set above.
            startActivity(Intent.createChooser(intent, "Share to"))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, "Install Instagram to Continue Share", Toast.LENGTH_SHORT).show()
        }

    }
}
