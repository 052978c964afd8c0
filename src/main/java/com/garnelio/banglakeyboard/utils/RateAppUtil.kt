/*
 * Counts app launches in the default shared preferences and prompts for a rating once the count
 * reaches LAUNCHES_UNTIL_PROMPT. The dialog's buttons set what follows: Rate and No thanks set a
 * flag that stops all later counting, while Later resets the count so the prompt returns three
 * launches on. Because the dialog is built from context, the caller must pass one that can show
 * dialogs.
 */
package com.garnelio.banglakeyboard.utils

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.preference.PreferenceManager
import com.garnelio.banglakeyboard.ui.activities.RateUsActivity

/** Counts the launches and, every few of them, asks the user to rate the app until they answer. */
@Suppress("DEPRECATION")
class RateAppUtil(private val context: Context) {
    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)

    fun appLaunched() {
        if (prefs.getBoolean(DONT_SHOW_AGAIN, false)) return
        // If the dialog is closed without a button, the count keeps rising past 3, so each later
        // launch prompts again.
        val launches = prefs.getInt(LAUNCH_COUNT, 0) + 1
        prefs.edit().putInt(LAUNCH_COUNT, launches).apply()
        if (launches >= LAUNCHES_UNTIL_PROMPT) showRateDialog()
    }

    private fun showRateDialog() {
        AlertDialog.Builder(context)
            .setTitle("Rate this app")
            .setMessage("If you enjoy this keyboard, please take a moment to rate it.")
            .setPositiveButton("Rate") { _, _ ->
                prefs.edit().putBoolean(DONT_SHOW_AGAIN, true).apply()
                // The flag is written before RateUsActivity starts, so returning from it never
                // prompts again.
                context.startActivity(Intent(context, RateUsActivity::class.java))
            }
            .setNeutralButton("Later") { _, _ -> prefs.edit().putInt(LAUNCH_COUNT, 0).apply() }
            .setNegativeButton("No thanks") { _, _ ->
                prefs.edit().putBoolean(DONT_SHOW_AGAIN, true).apply()
            }
            .show()
    }

    companion object {
        private const val LAUNCHES_UNTIL_PROMPT = 3
        private const val LAUNCH_COUNT = "rate_launch_count"
        private const val DONT_SHOW_AGAIN = "rate_dont_show_again"
    }
}
