package welcome2

import androidx.compose.runtime.Composable
import app.welcome.WelcomeScreen

/**
 * Implementation of the [WelcomeScreen] contract.
 */
internal class WelcomeContractImpl(
) : WelcomeScreen {
    @Composable
    override fun WelcomeScreen(
        onSignUpCompleted: () -> Unit,
        onEmailAlreadyExists: () -> Unit,
        onEmailSignupClicked: () -> Unit,
    ) {
        // Only forwards the three callbacks to the welcome screen (onConfirmed is the email sign-up), so every sign-up outcome is handled
        // by whoever supplies them.
        app.welcome.WelcomeScreen(
            onSignUpCompleted = onSignUpCompleted,
            onEmailAlreadyExists = onEmailAlreadyExists,
            onConfirmed = onEmailSignupClicked
        )
    }
}
