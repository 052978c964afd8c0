/*
 * Robolectric tests of BanglaKeyboardService, driven the way the system would drive it.
 * showKeyboard binds an EditText's input connection to the service, creates the input view and
 * starts input; press finds a key by its label on the loaded layout and feeds its first code to
 * onKey. The checks read the field's text, the view's background and the shadow vibrator.
 * showKeyboard must come before press, because onKey writes through the bound connection.
 */
package com.garnelio.banglakeyboard

import android.inputmethodservice.KeyboardView
import android.os.Vibrator
import android.preference.PreferenceManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputBinding
import android.view.inputmethod.InputMethod
import android.widget.EditText
import com.garnelio.banglakeyboard.colorapp.BanglaKeyboardService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class KeyboardTest : AppTest() {
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)
    private val service = Robolectric.setupService(BanglaKeyboardService::class.java)
    private val field = EditText(app)

    /** The service's input view, shown for the field as the system would. */
    private fun showKeyboard(): KeyboardView {
        (service.onCreateInputMethodInterface() as InputMethod)
            .bindInput(InputBinding(field.onCreateInputConnection(EditorInfo()), null, 0, 0))
        // The binding just made gives currentInputConnection this field as its target, so typed
        // and deleted characters land in it.
        val view = service.onCreateInputView() as KeyboardView
        service.onStartInputView(EditorInfo(), false)
        return view
    }

    private fun KeyboardView.press(label: String) {
        // first throws when no key has the label, so a mistyped label fails the test instead of
        // pressing nothing.
        val key = keyboard.keys.first { it.label == label }
        service.onKey(key.codes[0], key.codes)
    }

    @Test
    fun keysTypeBanglaAndDeleteRemovesOne() {
        val keyboard = showKeyboard()
        // The four characters ক, া, a space and অ land in order, giving "কা অ".
        listOf("ক", "া", "Space", "অ").forEach { keyboard.press(it) }
        assertEquals("কা অ", field.text.toString())
        // Del removes only the last character, অ, and leaves the trailing space.
        keyboard.press("Del")
        assertEquals("কা ", field.text.toString())
    }

    @Test
    fun backgroundIsTheStoredTheme() {
        // The theme is stored before showKeyboard, since onStartInputView reads it there; entry 10
        // of ThemesActivity.listviewImage is expected to be R.drawable.a1.
        prefs.edit().putInt("theme", 10).apply()
        assertEquals(R.drawable.a1, shadowOf(showKeyboard().background).createdFromResId)
    }

    @Test
    fun vibrationSettingDecidesWhetherAKeyPressVibrates() {
        val keyboard = showKeyboard()
        val vibrator = shadowOf(app.getSystemService(Vibrator::class.java))
        prefs.edit().putBoolean("vibrate_on", false).apply()
        keyboard.press("ক")
        // With vibrate_on false no vibration starts and the shadow reports 0 ms; once it is on,
        // the same key vibrates for the service's 20 ms.
        assertEquals(0, vibrator.milliseconds)
        prefs.edit().putBoolean("vibrate_on", true).apply()
        keyboard.press("ক")
        assertEquals(20, vibrator.milliseconds)
    }
}
