package app.welcome

import androidx.compose.runtime.Composable

/** The welcome step of onboarding: sign-up options, each outcome reported through its callback. */
interface WelcomeScreen {
    @Composable
    fun WelcomeScreen(
        onSignUpCompleted: () -> Unit,
        onEmailAlreadyExists: () -> Unit,
        onEmailSignupClicked: () -> Unit,
    )
}
