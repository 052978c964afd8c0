/*
 * Runs the soft keyboard as an input method, with the service itself as the key listener of its
 * own KeyboardView. Control passes through three steps in order: onCreateInputView builds the view
 * from R.xml.bangla and registers the listener, onStartInputView paints the stored theme each time
 * input starts, and onKey turns each press into feedback and then an edit on the current input
 * connection. The lateinit keyboardView means onCreateInputView must run before the other two. The
 * default shared preferences are the only state shared with the rest of the app.
 */
package com.garnelio.banglakeyboard.colorapp

import android.inputmethodservice.InputMethodService
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.media.AudioManager
import android.os.VibrationEffect
import android.os.Vibrator
import android.preference.PreferenceManager
import android.view.View
import android.view.inputmethod.EditorInfo
import com.garnelio.banglakeyboard.R
import com.garnelio.banglakeyboard.ui.activities.ThemesActivity

/**
 * The Bangla keyboard. A key types its label; the background is the theme picked in
 * ThemesActivity, and the settings of R.xml.trbangali add vibration and sound to a key press.
 */
@Suppress("DEPRECATION")
class BanglaKeyboardService : InputMethodService(), KeyboardView.OnKeyboardActionListener {
    private lateinit var keyboardView: KeyboardView
    /**
     * Opened on first use, when the service already has a context. "theme", "vibrate_on" and
     * "sound_on" are read from it on every call, so a changed setting takes effect at the next
     * start or key press.
     */
    private val prefs by lazy { PreferenceManager.getDefaultSharedPreferences(this) }

    override fun onCreateInputView(): View {
        keyboardView = KeyboardView(this, null)
        keyboardView.keyboard = Keyboard(this, R.xml.bangla)
        keyboardView.setOnKeyboardActionListener(this)
        return keyboardView
    }

    override fun onStartInputView(info: EditorInfo?, restarting: Boolean) {
        super.onStartInputView(info, restarting)
        // With nothing stored, index 0 picks the first entry of ThemesActivity.listviewImage. This
        // runs on every input start, so a theme chosen while the keyboard was hidden shows the
        // next time it opens.
        keyboardView.setBackgroundResource(ThemesActivity.listviewImage[prefs.getInt("theme", 0)])
    }

    override fun onKey(primaryCode: Int, keyCodes: IntArray?) {
        // Vibration defaults to on and sound to off until the user changes them. The vibration is
        // a 20 ms one-shot at the device's default amplitude.
        if (prefs.getBoolean("vibrate_on", true)) {
            getSystemService(Vibrator::class.java)
                ?.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE))
        }
        if (prefs.getBoolean("sound_on", false)) {
            getSystemService(AudioManager::class.java)?.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD)
        }
        // Removes one character before the cursor and none after it; with no field bound the
        // connection is null and nothing happens.
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            currentInputConnection?.deleteSurroundingText(1, 0)
        } else {
            // Every other code is typed as the character with that value, so a key's code in
            // R.xml.bangla is the character it types; for example, the Space key types " ".
            sendKeyChar(primaryCode.toChar())
        }
    }

    override fun onPress(primaryCode: Int) {}
    override fun onRelease(primaryCode: Int) {}
    override fun onText(text: CharSequence?) {}
    override fun swipeLeft() {}
    override fun swipeRight() {}
    override fun swipeDown() {}
    override fun swipeUp() {}
}
