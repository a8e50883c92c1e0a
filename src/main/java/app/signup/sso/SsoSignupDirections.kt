/*
 * Builds argument-free navigation directions for six global actions of the sign-up graph. The
 * private constructor leaves the companion functions as the only way in.
 */
package app.signup.sso

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.aldenor.app.R

/** The global actions of onboarding_flow_graph (graph id sso_signup), as the Safe Args plugin writes them. */
class SsoSignupDirections private constructor() {
    companion object {
        /**
         * JvmStatic exposes each function as a static method for Java callers. Each returns an
         * ActionOnlyNavDirections holding just the action id and an empty argument bundle.
         */
        @JvmStatic
        fun actionToMapActivity(): NavDirections = ActionOnlyNavDirections(R.id.actionToMapActivity)

        @JvmStatic
        fun actionToRegistrationActivity(): NavDirections = ActionOnlyNavDirections(R.id.actionToRegistrationActivity)

        @JvmStatic
        fun actionToSSOTermsAndConditionsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.actionToSSOTermsAndConditionsFragment)

        @JvmStatic
        fun actionToSSOContactDetailsFragment(): NavDirections = ActionOnlyNavDirections(R.id.actionToSSOContactDetailsFragment)

        @JvmStatic
        fun actionToEmailAlreadyExistsFragment(): NavDirections = ActionOnlyNavDirections(R.id.actionToEmailAlreadyExistsFragment)

        @JvmStatic
        fun actionToNotificationPermissionFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.actionToNotificationPermissionFragment)
    }
}
