/*
 * Routes straight from launch to Home when the system's default input method string contains both
 * "banglakeyboard" and "colorapp", otherwise to Main, finishing itself either way so it is not
 * left on the back stack.
 */
package com.garnelio.banglakeyboard.ui.activities

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity

class Splash : AppCompatActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (checkIsDefault()){
            startActivity(Intent(this, Home::class.java))
            finish()
        }else{
            startActivity(Intent(this, Main::class.java))
            finish()
        }
    }

    fun checkIsDefault(): Boolean {
        var isDefault = false
        val appStr = "banglakeyboard"
        val subStr = "colorapp"
        val selectKeyBoard =
            Settings.Secure.getString(this.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD)!!
        // Both substrings must appear; either one alone leaves isDefault false.
        if (selectKeyBoard.contains(appStr) && selectKeyBoard.contains(subStr)) {
            isDefault = true
        }
        return isDefault
    }
}
