/*
 * Keeps one shared RemoteAdSettings in the companion's remoteAdSettings. It is built from the
 * in-code DEFAULTS until getSplashRemoteConfig succeeds. That call registers the same defaults
 * with Firebase Remote Config, fetches and activates, and only on success swaps in a
 * RemoteAdSettings read through remoteConfig.getString; on failure the earlier settings stay.
 * Screens read remoteAdSettings when they need a flag, so those opened after the swap see the
 * fetched values.
 */
package com.garnelio.banglakeyboard.utils

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** The ad settings of Firebase Remote Config: each ad runs only while its flag is exactly "on". */
class RemoteDataConfig {
    private val remoteConfig = FirebaseRemoteConfig.getInstance()

    fun getSplashRemoteConfig(onSuccess: () -> Unit, onFailure: () -> Unit) {
        remoteConfig.setDefaultsAsync(DEFAULTS)
        remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // A key the fetch lacks comes back as its registered default, so every field is
                // still filled.
                remoteAdSettings = RemoteAdSettings(remoteConfig::getString)
                onSuccess()
            } else {
                onFailure()
            }
        }
    }

    companion object {
        private val DEFAULTS = mapOf(
            "splash_dash_inter" to "on",
            "splash_inter_id" to "ca-app-pub-3940256099942544/1033173712",
            "dash_native" to "on",
            "all_banner" to "on",
            "rate_inter" to "on",
            "settings_inter" to "on",
            "share_inter" to "on",
            "themes_inter" to "on"
        )

        /**
         * DEFAULTS::getValue throws for an unlisted key, so every key RemoteAdSettings reads must
         * be in DEFAULTS.
         */
        var remoteAdSettings = RemoteAdSettings(DEFAULTS::getValue)
    }
}

/**
 * Reads its eight keys once, at construction, and never again, so picking up new values takes a
 * new instance.
 */
class RemoteAdSettings(value: (String) -> String) {
    val splash_dash_inter = RemoteAdDetails(value("splash_dash_inter"))
    val splash_inter_id = RemoteAdDetails(value("splash_inter_id"))
    val dash_native = RemoteAdDetails(value("dash_native"))
    val all_banner = RemoteAdDetails(value("all_banner"))
    val rate_inter = RemoteAdDetails(value("rate_inter"))
    val settings_inter = RemoteAdDetails(value("settings_inter"))
    val share_inter = RemoteAdDetails(value("share_inter"))
    val themes_inter = RemoteAdDetails(value("themes_inter"))
}

data class RemoteAdDetails(val value: String)
