package welcome2

import androidx.compose.runtime.Composable
import app.welcome.WelcomeContent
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
        // Only forwards the three callbacks to WelcomeContent, so every sign-up outcome is handled
        // by whoever supplies them.
        WelcomeContent(
            onSignUpCompleted = onSignUpCompleted,
            onEmailAlreadyExists = onEmailAlreadyExists,
            onEmailSignupClicked = onEmailSignupClicked
        )
    }
}
