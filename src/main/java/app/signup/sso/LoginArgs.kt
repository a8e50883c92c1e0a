/*
 * Carries three boolean login flags into and out of a Bundle, under keys that match the property
 * names.
 */
package app.signup.sso

import android.os.Bundle
import androidx.navigation.NavArgs

/** The arguments of LoginFragment in onboarding_flow_graph, as the Safe Args plugin writes them. */
data class LoginArgs(
    val isNavigationRoot: Boolean = false,
    val isSSOClicked: Boolean = false,
    val pendingGoogleLogin: Boolean = false,
) : NavArgs {
    /**
     * Each flag is written under its own name, so fromBundle can read it back.
     */
    fun toBundle(): Bundle = Bundle().apply {
        putBoolean("isNavigationRoot", isNavigationRoot)
        putBoolean("isSSOClicked", isSSOClicked)
        putBoolean("pendingGoogleLogin", pendingGoogleLogin)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoginArgs {
            bundle.setClassLoader(LoginArgs::class.java.classLoader)
            // A missing key reads as false, so an empty bundle gives all-default args.
            return LoginArgs(
                bundle.getBoolean("isNavigationRoot", false),
                bundle.getBoolean("isSSOClicked", false),
                bundle.getBoolean("pendingGoogleLogin", false),
            )
        }
    }
}
