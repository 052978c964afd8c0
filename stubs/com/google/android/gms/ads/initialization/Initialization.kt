// Stand-in for the Google Mobile Ads SDK's initialization types
// (com.google.android.gms.ads.initialization): only the members this app calls.
package com.google.android.gms.ads.initialization

interface InitializationStatus

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(initializationStatus: InitializationStatus)
}
