// Stand-in for Google's User Messaging Platform (com.google.android.ump), the consent SDK, which is
// not served here. Only the members this app calls. Consent is not required here, so the
// information update succeeds, no form is shown and ads may be requested.
package com.google.android.ump

import android.app.Activity
import android.content.Context

interface ConsentInformation {
    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener,
        onFailure: OnConsentInfoUpdateFailureListener
    )

    fun canRequestAds(): Boolean

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(formError: FormError)
    }
}

interface ConsentForm {
    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(formError: FormError?)
    }
}

class ConsentRequestParameters private constructor() {
    class Builder {
        fun build() = ConsentRequestParameters()
    }
}

class FormError

object UserMessagingPlatform {
    private val notRequired = object : ConsentInformation {
        override fun requestConsentInfoUpdate(
            activity: Activity,
            params: ConsentRequestParameters,
            onSuccess: ConsentInformation.OnConsentInfoUpdateSuccessListener,
            onFailure: ConsentInformation.OnConsentInfoUpdateFailureListener
        ) = onSuccess.onConsentInfoUpdateSuccess()

        override fun canRequestAds() = true
    }

    @JvmStatic
    fun getConsentInformation(context: Context): ConsentInformation = notRequired

    @JvmStatic
    fun loadAndShowConsentFormIfRequired(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) =
        listener.onConsentFormDismissed(null)
}
