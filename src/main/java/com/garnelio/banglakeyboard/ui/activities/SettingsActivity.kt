/*
 * Hosts one preference fragment that fills the activity's content area and loads its entries from
 * the trbangali XML resource. When the fragment is created, it may also show an interstitial if
 * remote config allows it.
 */
package com.garnelio.banglakeyboard.ui.activities

import android.os.Bundle
import android.preference.PreferenceActivity
import android.preference.PreferenceFragment
import android.util.Log
import com.garnelio.banglakeyboard.R
import com.garnelio.banglakeyboard.extensions.extensions.showInterAppsFun
import com.garnelio.banglakeyboard.utils.RemoteDataConfig

@Suppress("DEPRECATION")
class SettingsActivity : PreferenceActivity() {


    class UrduSimplePreferenceFragment : PreferenceFragment() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            addPreferencesFromResource(R.xml.trbangali)
            // Logs at error level with tag "kk" each time the fragment is created.
            Log.e("kk","onCreate")
            if (RemoteDataConfig.remoteAdSettings.settings_inter.value == "on") {
                // activity is null when the fragment is not attached, and then no ad is shown.
                activity?.let {
                    showInterAppsFun(
                        it,
                        context,
                        RemoteDataConfig.remoteAdSettings.settings_inter.value
                    ) {

                    }

                }
            }

        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Replacing into android.R.id.content lets the fragment fill the window without a layout
        // file.
        fragmentManager.beginTransaction().replace(
            android.R.id.content,
            UrduSimplePreferenceFragment()
        )
            .commit()


    }


}
