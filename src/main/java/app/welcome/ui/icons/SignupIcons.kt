package app.welcome.ui.icons

import com.aldenor.app.R

/** The icons of the welcome screen's sign-up options. */
object SignupIcons {
    val continueAsGuest: Int = R.drawable.signup_continue_as_guest
}
