/*
 * Runs the email-link sign-in for the verify screen and turns its outcome into screen state. login
 * reads the saved email and the stored deep link, marks the state as loading and calls the sign-up
 * use case. On success it reports the result and calls the caller's completion callback. On
 * failure it picks a snackbar message and which of the login and reset buttons to show from the
 * error type, and an unusable link is also cleared from storage. Snackbar messages stay in state
 * until showSnackbar displays them and sets them back to null.
 */
package email.signup.verify

import registration.analytics.RegistrationEvents
import com.aldenor.firebaseauth.exception.FirebaseAuthException
import com.aldenor.shell.network.api.dto.NetworkError
import deeplink.DeepLinkActions
import email.link.SaveRetrieveEmailUseCase
import app.logging.Logger
import app.resources.ResourceIds
import app.result.isError
import app.result.isSuccess
import app.result.requireError
import email.signup.SendSignUpLinkUseCase
import app.onboarding.usecase.SnackbarPresenter
import app.ui.snackbar.BaseUdfViewModel
import app.ui.BaseActivity

class VerifyYourAccountViewModel(
    private val saveRetrieveEmailUseCase: SaveRetrieveEmailUseCase,
    private val showSnackbarUseCase: SnackbarPresenter,
    private val emailSignupTracker: RegistrationEvents,
    private val deepLinkUseCase: DeepLinkActions,
    private val emailSignUpUseCase: SendSignUpLinkUseCase,
) : BaseUdfViewModel<Unit, VerifyYourAccountState>(
    VerifyYourAccountState(),
), VerifyAccountActions {
    override val screenName = "VerifyYourAccountScreenViewModelImpl"

    companion object {
        /**
         * Matched against FirebaseAuthException.errorCode; either code means the link cannot be
         * used again.
         */
        private const val FIREBASE_ERROR_INVALID_ACTION_CODE = "ERROR_INVALID_ACTION_CODE"
        private const val FIREBASE_ERROR_EXPIRED_ACTION_CODE = "ERROR_EXPIRED_ACTION_CODE"
    }

    /**
     * The screen sends no view events, so there is nothing to handle.
     */
    override fun handleViewEvent(event: Unit) = Unit

    /**
     * Hands the message to the presenter for the given activity, which the screen supplies only
     * when its context is a BaseActivity.
     */
    override fun showSnackbar(messageRes: Int, activity: BaseActivity) {
        showSnackbarUseCase.showMessage(messageRes, activity)
        // Clear the message so it is shown only once
        updateState { it.copy(snackbarMessage = null) }
    }

    override fun trackScreenView() {
        emailSignupTracker.onVerifyingAccountViewed()
    }

    /**
     * Can run more than once, on screen entry and again from the retry button, each time with a
     * freshly read email and link.
     */
    override fun login(onCompleted: () -> Unit) {
        val email = saveRetrieveEmailUseCase.email
        // A missing link is passed on as an empty string rather than null.
        val emailLink = deepLinkUseCase.getEmailWithLinkDeepLink().orEmpty()

        launchTask {
            // Hiding the login button while the call runs keeps it from being started again; the
            // reset button keeps its previous visibility.
            updateState { it.copy(isLoading = true, showLoginButton = false) }

            emailSignUpUseCase
                .execute(email, emailLink)
                .let { result ->
                    when {
                        result.isSuccess() -> {
                            emailSignupTracker.onAccountVerifiedSucceeded()
                            // The callback runs before loading is cleared, and the login button
                            // stays hidden, so a successful run never offers retry.
                            onCompleted()
                            updateState { it.copy(isLoading = false) }
                        }

                        result.isError() -> {
                            // Every error is reported to analytics before the message is chosen.
                            emailSignupTracker
                                .onAccountVerifiedFailed(result.requireError())

                            when (result.requireError()) {
                                is FirebaseAuthException -> {
                                    // Example: an expired link gives ERROR_EXPIRED_ACTION_CODE, so
                                    // the state becomes not loading, with the link-invalid
                                    // message, no login button and the reset button shown.
                                    when ((result.requireError() as FirebaseAuthException).errorCode) {
                                        // The link can no longer be used: drop it and only offer a reset
                                        FIREBASE_ERROR_INVALID_ACTION_CODE, FIREBASE_ERROR_EXPIRED_ACTION_CODE -> {
                                            // The stored link is set to null because it can no
                                            // longer be used.
                                            deepLinkUseCase.setEmailWithLinkDeepLink(null)
                                            updateState {
                                                it.withState(
                                                    isLoading = false,
                                                    snackbarMessage = ResourceIds.verifyAccountLinkInvalid,
                                                    showLoginButton = false,
                                                    showResetButton = true,
                                                )
                                            }
                                        }

                                        else -> {
                                            // Any other auth error code gets the generic failure
                                            // message and offers both retry and reset.
                                            updateState {
                                                it.withState(
                                                    isLoading = false,
                                                    snackbarMessage = ResourceIds.verifyAccountFailed,
                                                    showLoginButton = true,
                                                    showResetButton = true,
                                                )
                                            }
                                        }
                                    }
                                }

                                is NetworkError -> {
                                    // A network error keeps the stored link, offers only retry and
                                    // hides reset.
                                    updateState {
                                        it.withState(
                                            isLoading = false,
                                            snackbarMessage = ResourceIds.networkErrorMessage,
                                            showLoginButton = true,
                                            showResetButton = false,
                                        )
                                    }
                                }

                                else -> {
                                    // Any other error type falls back to the same state as an
                                    // unknown auth code.
                                    updateState {
                                        it.withState(
                                            isLoading = false,
                                            snackbarMessage = ResourceIds.verifyAccountFailed,
                                            showLoginButton = true,
                                            showResetButton = true,
                                        )
                                    }
                                }
                            }
                            // Logged after whichever error branch ran, so every failure is logged
                            // once.
                            Logger.error("Failed to verify customer ${result.requireError()}")
                        }
                    }
                }
        }
    }
}
