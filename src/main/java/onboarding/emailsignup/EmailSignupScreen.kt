package onboarding.emailsignup

import androidx.compose.runtime.Composable

/** The email sign-up steps of the onboarding nav host: enter email, check inbox, verify, personal details. */
interface EmailSignupScreen {
    @Composable
    fun EmailSignup(onEmailEntered: () -> Unit, onBackTapped: () -> Unit)

    @Composable
    fun CheckInbox(updateOnboardingState: () -> Unit, onContinueTapped: () -> Unit, onBackTapped: () -> Unit)

    @Composable
    fun VerifyEmail(onEmailVerified: () -> Unit, onEmailVerificationRestarted: () -> Unit)

    @Composable
    fun EmailPersonalDetails(updateOnboardingState: () -> Unit)
}
