// Stands in for the Credentials API's phone number hint picker (com.google.android.gms:play-services-auth), part of a
// sign-in service that needs Google Play services: only the members the app calls. The picker intent names Play
// services' picker, as the library's does; without Play services nothing answers it.
package com.google.android.gms.auth.api.credentials

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class Credential(val id: String) : Parcelable {
    companion object {
        const val EXTRA_KEY = "com.google.android.gms.credentials.Credential"
    }
}

object CredentialsApi {
    const val ACTIVITY_RESULT_OTHER_ACCOUNT = 1001
    const val ACTIVITY_RESULT_NO_HINTS_AVAILABLE = 1002
}

class HintRequest private constructor(val phoneNumberIdentifierSupported: Boolean) {
    class Builder {
        private var phoneNumbers = false
        fun setPhoneNumberIdentifierSupported(supported: Boolean) = apply { phoneNumbers = supported }
        fun build() = HintRequest(phoneNumbers)
    }
}

class CredentialsClient internal constructor(private val activity: Activity) {
    fun getHintPickerIntent(request: HintRequest): PendingIntent {
        val intent = Intent("com.google.android.gms.auth.api.credentials.PICKER").setPackage("com.google.android.gms")
            .putExtra("phoneNumberIdentifierSupported", request.phoneNumberIdentifierSupported)
        return PendingIntent.getActivity(activity, 2000, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }
}

object Credentials {
    @JvmStatic
    fun getClient(activity: Activity) = CredentialsClient(activity)
}
