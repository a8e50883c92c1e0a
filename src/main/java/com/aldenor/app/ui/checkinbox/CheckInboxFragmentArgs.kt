/*
 * Writes and reads the check-inbox screen's one required argument, the e-mail address, under
 * "emailAddress". With no default, a bad Bundle fails at once.
 */
package com.aldenor.app.ui.checkinbox

import android.os.Bundle
import androidx.navigation.NavArgs

/** The check-inbox screen's arguments, as Safe Args writes them. */
data class CheckInboxFragmentArgs(val emailAddress: String) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putString("emailAddress", emailAddress) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CheckInboxFragmentArgs {
            bundle.classLoader = CheckInboxFragmentArgs::class.java.classLoader
            // A missing key and a key holding null are rejected separately. Both require and
            // requireNotNull throw IllegalArgumentException, each with its own message.
            require(bundle.containsKey("emailAddress")) { "Required argument \"emailAddress\" is missing and does not have an android:defaultValue" }
            val emailAddress = requireNotNull(bundle.getString("emailAddress")) { "Argument \"emailAddress\" is marked as non-null but was passed a null value." }
            return CheckInboxFragmentArgs(emailAddress)
        }
    }
}
