/*
 * Backs an email sign-up screen: the typed email is mirrored into a flow and into the screen
 * state, and on continue the email is checked, a verification link is requested, and the result
 * becomes state updates and analytics events. The state carries a loading flag, a validation error
 * resource and a submit error resource, and showError passes a resource to the snackbar presenter
 * and then clears the submit error.
 */
package app.zaltalin

import com.aldenor.shell.network.api.dto.NetworkError
import kotlinx.coroutines.flow.MutableStateFlow
import app.logging.Logger
import app.result.isSuccess
import app.result.requireError
import app.resources.ResourceIds
import app.onboarding.usecase.SnackbarPresenter
import registration.analytics.RegistrationEvents
import app.ui.snackbar.BaseUdfViewModel
import app.ui.SnackbarHostState
import app.pricing.parse.isValidEmail
import email.signup.VerifyEmailWithLinkUseCase

internal class EmailWithLinkScreenViewModelImpl(
    private val emailSignupTracker: RegistrationEvents,
    private val showSnackbarUseCase: SnackbarPresenter,
    private val verifyEmailWithLinkUseCase: VerifyEmailWithLinkUseCase,
) : BaseUdfViewModel<Unit, EmailWithLinkState>(EmailWithLinkState()),
    EmailWithLinkCallbacks {
    /**
     * Holds the latest typed email; navigateAway reads this value, not the state, when it submits.
     */
    private val emailFlow = MutableStateFlow("")
    override val screenName = "EmailWithLinkScreenViewModelImpl"

    override fun onEmailChanged(email: String) {
        emailFlow.value = email
        // Editing the email clears any previous validation error, so that error shows only until
        // the next change.
        updateState { it.copy(email = email, emailValidationErrorRes = null) }
    }

    override fun handleViewEvent(event: Unit) {
        // No user events to handle.
    }

    override fun submit() {
        emailSignupTracker.onSignupScreenViewed()
    }

    override fun onBack() {
        emailSignupTracker.onCancelClicked()
    }

    override fun navigateAway(onCompleted: () -> Unit) {
        emailSignupTracker.onContinueClicked()
        launchTask {
            val email = emailFlow.value
            // An invalid email stops here before loading is set, so no request is made and loading
            // stays unchanged.
            if (!email.isValidEmail()) {
                updateState { it.copy(emailValidationErrorRes = ResourceIds.invalidEmailError) }
                return@launchTask
            }
            updateState { it.copy(loading = true) }
            val result = verifyEmailWithLinkUseCase.execute(email)
            if (result.isSuccess()) {
                emailSignupTracker.onVerificationSentSucceeded()
                onCompleted()
            } else {
                Logger.error("Failed to submit email ${result.requireError()}")
                emailSignupTracker.onVerificationSentFailed(result.requireError())
                // Network failures get their own message; every other error maps to the generic
                // one.
                if (result.requireError() is NetworkError) {
                    updateState { it.copy(emailErrorRes = ResourceIds.networkError) }
                } else {
                    updateState { it.copy(emailErrorRes = ResourceIds.genericError) }
                }
            }
            // Runs after both success and failure, so loading is reset even after onCompleted has
            // already been called.
            updateState { it.copy(loading = false) }
        }
    }

    override fun showError(messageRes: Int, activity: SnackbarHostState) {
        showSnackbarUseCase.showMessage(messageRes, activity)
        updateState { it.copy(emailErrorRes = null) }
    }
}
