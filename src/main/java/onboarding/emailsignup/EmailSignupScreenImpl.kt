/*
 * Fills each slot of EmailSignupScreen by calling the composable for that step and mapping the
 * slot's callbacks onto that screen's parameter names. It holds no state.
 */
package onboarding.emailsignup

import androidx.compose.runtime.Composable
import app.email.personaldetails.EmailPersonalDetailsScreen
import app.zaltalin.EmailWithLinkScreen
import email.signup.verify.VerifyYourAccountScreen

/** The onboarding nav host's e-mail sign-up slot: entry, check inbox, verify, personal details. */
class EmailSignupScreenImpl : EmailSignupScreen {
    @Composable
    override fun EmailSignup(onEmailEntered: () -> Unit, onBackTapped: () -> Unit) =
        EmailWithLinkScreen(onCompleted = onEmailEntered, onCancel = onBackTapped)

    @Composable
    override fun CheckInbox(updateOnboardingState: () -> Unit, onContinueTapped: () -> Unit, onBackTapped: () -> Unit) =
        CheckInboxScreen(updateOnboardingState, onContinueTapped, onBackTapped)

    /**
     * A restarted verification is reported through the screen's onReset.
     */
    @Composable
    override fun VerifyEmail(onEmailVerified: () -> Unit, onEmailVerificationRestarted: () -> Unit) =
        VerifyYourAccountScreen(onCompleted = onEmailVerified, onReset = onEmailVerificationRestarted)

    /**
     * This step has one outcome: its completion becomes a request to refresh the onboarding state.
     */
    @Composable
    override fun EmailPersonalDetails(updateOnboardingState: () -> Unit) =
        EmailPersonalDetailsScreen(onCompleted = updateOnboardingState)
}
