/*
 * Shows a scrollable list of 27 theme preview images and saves the tapped row's position as an int
 * under "theme" in the default SharedPreferences. onCreate inflates the view binding, sets the
 * toolbar title and back button, builds the list, and may show an interstitial ad; onResume loads
 * a banner ad. setAdapter loads the preferences before it attaches the click listener. Each tap
 * then opens a fresh editor, which applyTheme writes through before a green confirmation snackbar
 * is shown.
 */
package com.garnelio.banglakeyboard.ui.activities

import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.SimpleAdapter
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.garnelio.banglakeyboard.R
import com.garnelio.banglakeyboard.databinding.ActivityThemesBinding
import com.garnelio.banglakeyboard.extensions.extensions.showBanner
import com.garnelio.banglakeyboard.extensions.extensions.showInterAppsFun
import com.garnelio.banglakeyboard.utils.RateAppUtil
import com.garnelio.banglakeyboard.utils.RemoteDataConfig
import com.google.android.material.snackbar.Snackbar

@Suppress("DEPRECATION")
class ThemesActivity : AppCompatActivity() {
    /**
     * Stays null until setAdapter assigns it, which happens before the click listener exists, so
     * the !! in onItemClick holds.
     */
    private var mSharedPreferences: SharedPreferences? = null
    lateinit var binding: ActivityThemesBinding
    private var editor: SharedPreferences.Editor? = null

    /**
     * binding must be inflated first, because every later step reads views through it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityThemesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initFun()
        setClicks()
        setAdapter()
        // This runs after the list is built, so the list is already in place behind any
        // interstitial.
        showInterFun()
    }

    private fun showInterFun() {
        // The interstitial is attempted only when the remote value is exactly "on"; any other
        // value skips it.
        if (RemoteDataConfig.remoteAdSettings.themes_inter.value == "on") {
            showInterAppsFun(this, this, RemoteDataConfig.remoteAdSettings.themes_inter.value) {
            }
        }
    }

    private fun initFun() {
        binding.constToolbar.txtName.text = "Themes"
    }

    private fun setClicks() {
        binding.constToolbar.imgMenu.setOnClickListener {
            // This goes through the overridden onBackPressed below, which just finishes the
            // activity.
            onBackPressed()
        }
    }

    private fun setAdapter() {

        // setAdapter runs once per onCreate, so appLaunched is called once each time this screen
        // is created.
        val rateAppUtil = RateAppUtil(this)
        rateAppUtil.appLaunched()
        val listview_arraylist = ArrayList<HashMap<String, String>>()
        // 0..26 is inclusive, giving 27 rows, one for each entry of listviewImage; a larger upper
        // bound would index past the array and throw.
        for (i in 0..26) {
            val map = HashMap<String, String>()
            // The drawable id is stored as text; when the bound view is an ImageView,
            // SimpleAdapter parses a numeric string back into a resource id.
            map["listview_image"] = listviewImage[i].toString()
            listview_arraylist.add(map)
        }
        val from = arrayOf("listview_image")
        val to = intArrayOf(R.id.iconss)
        // The preferences are loaded before the listener is attached, so no tap can find them
        // unset.
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        val adapter =
            SimpleAdapter(baseContext, listview_arraylist, R.layout.activity_listview, from, to)
        binding.simpleListView.adapter = adapter
        binding.simpleListView.onItemClickListener =
            object : AdapterView.OnItemClickListener {
                override fun onItemClick(
                    parent: AdapterView<*>?,
                    view: View,
                    position: Int,
                    id: Long
                ) {
                    // A fresh editor is taken on every tap; applyTheme depends on it being set
                    // first.
                    editor = mSharedPreferences!!.edit()
                    try {

                        // The stored value is the row position itself: tapping row 10, which shows
                        // a1, stores 10. The value is saved before any snackbar work, so a failure
                        // below still leaves the new theme stored.
                        applyTheme(position)
                        val snackbar = Snackbar.make(view, R.string.change_theme, Snackbar.LENGTH_LONG)
                        val sbView = snackbar.view
                        // The cast expects the snackbar view to carry FrameLayout layout params;
                        // if it does not, the ClassCastException lands in the catch below after
                        // the theme is already saved.
                        val params = sbView.layoutParams as FrameLayout.LayoutParams
                        params.gravity = Gravity.BOTTOM
                        sbView.layoutParams = params

                        sbView.setBackgroundColor(Color.GREEN)

                        val textView = sbView.findViewById<TextView>(R.id.snackbar_text)
                        textView.setTextColor(Color.WHITE)
                        textView.textSize = 20f

                        textView.gravity = Gravity.CENTER
                        snackbar.show()


                    } catch (e: Exception) {
                        // Failures are only printed, with no message to the user and no rollback
                        // of the saved theme.
                        e.printStackTrace()
                    }

                }

            }
    }

    /**
     * Each branch stores its own position number unchanged: for example, position 5 writes
     * putInt("theme", 5). A position with no branch writes nothing. apply() updates the in-memory
     * preferences at once and writes them to disk in the background.
     */
    private fun applyTheme(position: Int) {
        when (position) {
            0 -> {
                editor!!.putInt("theme", 0).apply()
            }
            1 -> {
                editor!!.putInt("theme", 1).apply()
            }
            2 -> {
                editor!!.putInt("theme", 2).apply()
            }
            3 -> {
                editor!!.putInt("theme", 3).apply()
            }
            4 -> {
                editor!!.putInt("theme", 4).apply()
            }
            5 -> {
                editor!!.putInt("theme", 5).apply()
            }
            6 -> {
                editor!!.putInt("theme", 6).apply()
            }
            7 -> {
                editor!!.putInt("theme", 7).apply()
            }
            8 -> {
                editor!!.putInt("theme", 8).apply()
            }
            9 -> {
                editor!!.putInt("theme", 9).apply()
            }
            10 -> {
                editor!!.putInt("theme", 10).apply()
            }
            11 -> {
                editor!!.putInt("theme", 11).apply()
            }
            12 -> {
                editor!!.putInt("theme", 12).apply()
            }
            13 -> {
                editor!!.putInt("theme", 13).apply()
            }
            14 -> {
                editor!!.putInt("theme", 14).apply()
            }
            15 -> {
                editor!!.putInt("theme", 15).apply()
            }
            16 -> {
                editor!!.putInt("theme", 16).apply()
            }
            17 -> {
                editor!!.putInt("theme", 17).apply()
            }
            18 -> {
                editor!!.putInt("theme", 18).apply()
            }
            19 -> {
                editor!!.putInt("theme", 19).apply()
            }
            20 -> {
                editor!!.putInt("theme", 20).apply()
            }
            21 -> {
                editor!!.putInt("theme", 21).apply()
            }
            22 -> {
                editor!!.putInt("theme", 22).apply()
            }
            23 -> {
                editor!!.putInt("theme", 23).apply()
            }
            24 -> {
                editor!!.putInt("theme", 24).apply()
            }
            25 -> {
                editor!!.putInt("theme", 25).apply()
            }
            26 -> {
                editor!!.putInt("theme", 26).apply()
            }
            27 -> {
                editor!!.putInt("theme", 27).apply()
            }
        }
    }

    /**
     * Keeping the image array in the companion lets other code read it as
     * ThemesActivity.listviewImage without an instance.
     */
    companion object {
        /**
         * The row order is the array order, so position 0 shows a11 and position 10 shows a1.
         * The keyboard shows the same image for the stored theme.
         */
        val listviewImage = intArrayOf(
            R.drawable.a11,
            R.drawable.a2, R.drawable.a3, R.drawable.a4, R.drawable.a5,
            R.drawable.a6, R.drawable.a7, R.drawable.a8, R.drawable.a9, R.drawable.a10, R.drawable.a1, R.drawable.a12, R.drawable.a13,
            R.drawable.a14,
            R.drawable.a15, R.drawable.a16, R.drawable.a17, R.drawable.a18, R.drawable.a19, R.drawable.a20, R.drawable.a21,
            R.drawable.a22, R.drawable.a23, R.drawable.a24, R.drawable.a25, R.drawable.a26, R.drawable.a27
        )
    }

    override fun onBackPressed() {
        // The activity simply closes, whether the toolbar button or the system back action
        // triggers it.
        finish()
    }

    override fun onResume() {
        super.onResume()
        // The banner is requested on every resume, including each return to this screen from
        // another one.
        val adViewBanner = binding.bannerAdView.adViewBanner
        showBanner(adViewBanner, this)
    }
}
