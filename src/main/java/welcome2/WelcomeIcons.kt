package welcome2

import com.aldenor.app.R

/** The welcome screen's icons: the Google logo of its Google sign-up button. */
object WelcomeIcons {
    val googleLogo: Int = R.drawable.welcome_google_logo
}
