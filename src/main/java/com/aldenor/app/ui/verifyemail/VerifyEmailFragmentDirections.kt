/*
 * Wraps the move from the verify-email screen to the check inbox as a NavDirections value that
 * carries the address.
 */
package com.aldenor.app.ui.verifyemail

import android.os.Bundle
import androidx.navigation.NavDirections
import com.aldenor.app.R

/** The verify-email screen's directions, as Safe Args writes them. */
class VerifyEmailFragmentDirections private constructor() {
    private data class ActionVerifyEmailFragmentToCheckInbox(val emailAddress: String) : NavDirections {
        override val actionId: Int = R.id.action_verifyEmailFragment_to_checkInbox

        /**
         * Built anew on each read, with the address under "emailAddress".
         */
        override val arguments: Bundle
            get() = Bundle().apply { putString("emailAddress", emailAddress) }
    }

    companion object {
        fun actionVerifyEmailFragmentToCheckInbox(emailAddress: String): NavDirections =
            ActionVerifyEmailFragmentToCheckInbox(emailAddress)
    }
}
