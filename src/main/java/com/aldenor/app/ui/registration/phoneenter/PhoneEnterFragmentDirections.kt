/*
 * Each action class holds its own arguments and builds them into a new Bundle whenever arguments
 * is read. The setters return the same instance, so calls chain, as in
 * actionToVerification(n).setPhoneNumber(p).setVerificationId(id). Values set before navigation
 * are the ones sent.
 */
package com.aldenor.app.ui.registration.phoneenter

import android.os.Bundle
import androidx.navigation.NavDirections
import com.aldenor.app.R

/** The actions of the phone entry in `res/xml/registration_flow_graph.xml` (what the safe-args plugin writes). */
class PhoneEnterFragmentDirections private constructor() {

    /** phoneNumber is "" and verificationId null unless set. */
    class ActionToVerification(private val verificationPhoneNumber: String) : NavDirections {
        /**
         * Only verificationPhoneNumber is required, through the constructor; this value and
         * verificationId are optional.
         */
        private var phoneNumber: String = ""
        private var verificationId: String? = null

        fun setPhoneNumber(phoneNumber: String): ActionToVerification = apply { this.phoneNumber = phoneNumber }

        fun setVerificationId(verificationId: String?): ActionToVerification = apply { this.verificationId = verificationId }

        override val actionId: Int = R.id.action_to_verification

        override val arguments: Bundle
            get() = Bundle().apply {
                putString("verificationPhoneNumber", verificationPhoneNumber)
                putString("phoneNumber", phoneNumber)
                // An unset verificationId is written as a null string, so the key is present
                // either way.
                putString("verificationId", verificationId)
            }
    }

    /** showThankYou is false unless set. */
    class ActionToFlagScreen : NavDirections {
        private var showThankYou: Boolean = false

        fun setShowThankYou(showThankYou: Boolean): ActionToFlagScreen = apply { this.showThankYou = showThankYou }

        override val actionId: Int = R.id.action_to_flag_screen

        /**
         * The key is always written, as false when setShowThankYou was never called.
         */
        override val arguments: Bundle
            get() = Bundle().apply { putBoolean("showThankYou", showThankYou) }
    }

    companion object {
        @JvmStatic
        fun actionToVerification(verificationPhoneNumber: String): ActionToVerification =
            ActionToVerification(verificationPhoneNumber)

        @JvmStatic
        fun actionToFlagScreen(): ActionToFlagScreen = ActionToFlagScreen()
    }
}
