/*
 * Shows a splash with a five-second progress bar while it fetches remote config and subscribes to
 * a push topic, then reveals a start button that routes the user. onCreate inflates the binding
 * first, then starts the progress animation, the remote config request, the click wiring and the
 * topic subscription in that order. Each onResume schedules the button reveal 5500 ms later, after
 * the 5000 ms bar has completed. Tapping start goes to Home, tagged with an "isFrom" extra, if the
 * default keyboard matches this app, and to Main otherwise.
 */
package com.garnelio.banglakeyboard.ui.activities

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import com.garnelio.banglakeyboard.databinding.ActivitySplashScreenBinding
import com.garnelio.banglakeyboard.extensions.extensions.afterDelay
import com.garnelio.banglakeyboard.extensions.extensions.beGone
import com.garnelio.banglakeyboard.extensions.extensions.beVisible
import com.garnelio.banglakeyboard.extensions.extensions.setSafeOnClickListener
import com.garnelio.banglakeyboard.utils.RemoteDataConfig
import com.google.firebase.messaging.FirebaseMessaging
import kotlin.math.roundToInt

class SplashScreenActivity : AppCompatActivity(){
    private lateinit var binding : ActivitySplashScreenBinding
    /**
     * Set in setupRemoteFun, so it stays null until onCreate reaches that call.
     */
    private var remoteConfig: RemoteDataConfig? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        progressFun()
        setupRemoteFun()
        setClicks()
        notificationsFun()
    }
    private fun notificationsFun() {

        FirebaseMessaging.getInstance().subscribeToTopic("com.color.apps.banglakeyboard.bangladeshi.language")
            .addOnCompleteListener { }
    }

    private fun setupRemoteFun() {
        remoteConfig = RemoteDataConfig()
        // Both callbacks are empty, so the splash neither waits on nor reacts to the fetch result.
        remoteConfig!!.getSplashRemoteConfig({ },
            {})
    }
    override fun onResume() {
        super.onResume()
        buttonDelayFun()
    }
    private fun buttonDelayFun() {
            // Runs on every resume, so coming back to this screen schedules the reveal again after
            // another full delay.
            afterDelay(5500) {
                binding.btnStart.beVisible()
                binding.progressSplash.beGone()
            }
        }
    private fun progressFun() {

        binding.progressSplash.progress = 1


        object : CountDownTimer(5000, 10) {
            override fun onTick(millisUntilFinished: Long) {
                // Maps elapsed time to a percentage: with 2500 ms left, (5000 - 2500) / 5000 * 100
                // = 50.
                val progress = (5000 - millisUntilFinished) / 5000.0f * 100.0f
                binding.progressSplash.progress = progress.roundToInt()
            }

            override fun onFinish() {
                cancel()
                binding.progressSplash.progress = 100
            }
        }.start()
        binding.progressSplash.animateProgress(5000, 1, 100)
    }

private fun setClicks() {
    binding.btnStart.setSafeOnClickListener {
        if (checkIsDefault()){
            val intent = Intent(this, Home::class.java)
            intent.putExtra("isFrom","SplashScreen")
            startActivity(intent)
            finish()
        }else{
            val intent = Intent(this, Main::class.java)
            startActivity(intent)
            finish()
        }
    }
}
    private fun checkIsDefault(): Boolean {
        var isDefault = false
        val appStr = "banglakeyboard"
        val subStr = "colorapp"
        val selectKeyBoard =
            Settings.Secure.getString(this.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD)!!
        if (selectKeyBoard.contains(appStr) && selectKeyBoard.contains(subStr)) {
            isDefault = true
        }
        return isDefault
    }

}
