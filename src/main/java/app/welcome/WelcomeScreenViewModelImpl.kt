package app.welcome

import activity.BaseActivity
import androidx.annotation.StringRes
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.aldenor.shell.network.api.dto.NetworkError
import contract.EmailVerificationResult
import contract.LoginSuccessData
import contract.SignInResult
import app.destination.Destination
import app.destination.NavigationEvent
import experiments.OptimizelyExperimentTracker
import legacy.ButtonColors
import logging.Logger
import app.welcome.model.WelcomeScreenState
import app.navigation5.NavigationController
import app.onboarding.usecase.SnackbarPresenter
import app.onboarding.usecase.VehicleSelectionStatusUseCase
import outcome.Outcome
import outcome.isSuccess
import app.resources.ResourceIds
import signin.GoogleSignInResultViewContract
import welcome.AcceptTermsAndConditionsUseCase
import welcome.EmailSignupEnabledUseCase
import welcome.GoogleSignUpUseCase
import welcome.PricingInfoProvider
import welcome.SubmitContactDetailsUseCase
import welcome.WelcomeHeaderUseCase
import tracking.WelcomeTracker
import app.ui.snackbar.BaseUdfViewModel

/**
 * Implementation of the [WelcomeScreenViewModel].
 *
 * View Model implementation for the Welcome screen.
 */
internal class WelcomeScreenViewModelImpl(
    private val googleSignUpUseCase: GoogleSignUpUseCase,
    private val isEmailSignupEnabledUseCase: EmailSignupEnabledUseCase,
    private val acceptTermsAndConditionsUseCase: AcceptTermsAndConditionsUseCase,
    private val submitContactDetailsUseCase: SubmitContactDetailsUseCase,
    private val googleSignInClient: GoogleSignInClient?,
    private val googleSignInResultViewContract: GoogleSignInResultViewContract,
    private val optimizelyExperimentTracker: OptimizelyExperimentTracker,
    private val welcomeHeaderUseCase: WelcomeHeaderUseCase,
    private val getCostsInfoUseCase: PricingInfoProvider,
    private val shouldShowScreenHeaderUseCase: VehicleSelectionStatusUseCase,
    private val showSnackbarUseCase: SnackbarPresenter,
    private val welcomeTracker: WelcomeTracker,
    private val router: NavigationController
) : BaseUdfViewModel<Unit, WelcomeScreenState>(
    initialState = WelcomeScreenState()
), WelcomeScreenViewModel {

    /**
     * Set on every handleSignInResult call before any coroutine starts; the success paths invoke
     * it later, so it must never be read before a sign-in result arrives.
     */
    private lateinit var onSignUpCompleted: () -> Unit
    private lateinit var onEmailAlreadyExists: () -> Unit

    override val viewModelTag = "WelcomeScreenViewModelImpl"

    init {
        setupHeader()
        setupEmailWithLink()
    }

    override fun onScreenShown() {
        updateState {
            copy(loading = true)
        }
        welcomeTracker.trackScreenShown()
    }

    override fun onScreenHidden() {
        welcomeTracker.trackScreenHidden()
    }

    override fun getGoogleSignInResultViewContract(): GoogleSignInResultViewContract {
        return googleSignInResultViewContract
    }

    override fun handleSignInResult(
        result: SignInResult,
        onSignUpCompleted: () -> Unit,
        onEmailAlreadyExists: () -> Unit
    ) {
        // Stored before the when so the async paths launched below see the callbacks of this call,
        // not of an earlier one.
        this.onSignUpCompleted = onSignUpCompleted
        this.onEmailAlreadyExists = onEmailAlreadyExists

        when (result) {
            is SignInResult.Success -> {
                // Only a Google login is expected here; any other LoginSuccessData subtype throws
                // ClassCastException inside the task.
                val login = result.data as LoginSuccessData.GoogleLogin
                launchTask {
                    val firebaseResult = googleSignUpUseCase.login(login)
                    if (firebaseResult.isSuccess()) {
                        handleEmailVerificationResult(firebaseResult.data)
                    } else {
                        updateState { copy(loading = false) }
                        // Outside isSuccess the outcome is assumed to be Outcome.Error; another
                        // non-success subtype would throw here.
                        val error = firebaseResult as Outcome.Error
                        welcomeTracker.trackError(
                            error = WelcomeTracker.Event.Error(error.throwable),
                            source = WelcomeTracker.Source.FIREBASE
                        )
                        handleSignUpError(error.throwable)
                    }
                }
            }

            is SignInResult.Failure -> {
                welcomeTracker.trackError(
                    error = WelcomeTracker.Event.Error(result.throwable),
                    source = WelcomeTracker.Source.GOOGLE
                )
                handleSignUpError(result.throwable)
            }

            SignInResult.Cancelled -> {
                // Cancelling is not an error, so only loading is cleared and no errorMessageRes is
                // set.
                updateState { copy(loading = false) }
                // Signs out so the next attempt shows the Google account picker again instead of
                // reusing the cancelled account.
                googleSignInClient?.signOut()
                welcomeTracker.trackError(
                    error = WelcomeTracker.Event.Cancel,
                    source = WelcomeTracker.Source.CANCEL
                )
            }
        }
    }

    override fun onSignUpDismissed() {
        welcomeTracker.trackSignUpDismissed()
    }

    override fun showSnackbar(@StringRes messageRes: Int, activity: BaseActivity) {
        showSnackbarUseCase.showMessage(messageRes, activity)
        // The message is cleared right after showing it so the same state does not display the
        // snackbar again.
        updateState { copy(errorMessageRes = null) }
    }

    override fun onBackClicked() {
        welcomeTracker.trackBackClicked()
    }


    override fun handleViewEvent(event: Unit) {
        // no action required
    }

    override fun onPrivacyPolicyClicked() {
        welcomeTracker.trackTapped(WelcomeTracker.Element.PRIVACY_POLICY)
        router.navigateTo(
            navigationEvent = NavigationEvent(
                destination = Destination.HelpDestination,
            ),
        )
    }

    override fun onSignInClicked() {
        welcomeTracker.trackSignInClicked()
        router.navigateTo(
            ButtonColors(true)
        )
    }

    override fun onTermsClicked() {
        welcomeTracker.trackTapped(WelcomeTracker.Element.TERMS_CONDITION)
        router.navigateTo(
            navigationEvent = NavigationEvent(
                destination = Destination.ProfileDestination,
            ),
        )
    }

    /**
     * Network errors keep the Google session so the user can retry; any other error signs out
     * first. Both paths end loading and set the message the view shows.
     */
    private fun handleSignUpError(e: Throwable) {
        val errorResId = when (e) {
            is NetworkError -> {
                Logger.error("Signup SSO network error: $e")
                ResourceIds.networkErrorMessage
            }

            else -> {
                Logger.error("Signup SSO general error: $e")
                googleSignInClient?.signOut()
                ResourceIds.generalErrorMessage
            }
        }
        updateState {
            copy(
                loading = false,
                errorMessageRes = errorResId
            )
        }
    }

    /**
     * NeedsTerms runs acceptTerms and then submitContactDetails, which completes sign-up; Verified
     * completes it directly; AlreadyExists hands control to the caller and leaves the sign-up
     * unfinished.
     */
    private fun handleEmailVerificationResult(emailVerificationResult: EmailVerificationResult) {
        when (emailVerificationResult) {
            is EmailVerificationResult.NeedsTerms -> acceptTerms()
            is EmailVerificationResult.Verified -> {
                welcomeTracker.trackEmailSent()
                onEmailVerified()
            }

            is EmailVerificationResult.AlreadyExists -> {
                welcomeTracker.trackEmailSent()
                onEmailAlreadyExists()
                // Loading is cleared only after the callback, so the screen stays busy while the
                // caller reacts.
                updateState { copy(loading = false) }
            }
        }
    }

    /**
     * Runs once from init; the flag is read a single time and not refreshed later.
     */
    private fun setupEmailWithLink() {
        launchTask {
            val emailEnabled = isEmailSignupEnabledUseCase.isEnabled()
            updateState { copy(emailSignupEnabled = emailEnabled) }
        }
    }

    private fun setupHeader() {
        launchTask {
            val result = welcomeHeaderUseCase.getHeader()
            if (result.isSuccess()) {
                updateState {
                    copy(welcomeHeader = result.data)
                }
            } else {
                // A header failure is only logged; the screen keeps the default header from
                // WelcomeScreenState.
                Logger.error("Fetch welcome header error: ${(result as? Outcome.Error)?.throwable}")
            }

            // Runs after the header fetch in the same task and collects for as long as that task
            // lives, so headerVisible follows every emission.
            shouldShowScreenHeaderUseCase
                .execute()
                .collect { shouldShow ->
                    updateState { copy(headerVisible = shouldShow) }
                }
        }
    }

    /**
     * Sign-up continues only after the terms are accepted, with contact details submitted next; on
     * failure the Google session is dropped before the error is reported.
     */
    private fun acceptTerms() {
        launchTask {
            val termsResult = acceptTermsAndConditionsUseCase.execute()
            if (termsResult.isSuccess()) {
                submitContactDetails()
            } else {
                // handleSignUpError may sign out again for non-network errors; this call ensures a
                // network failure here also drops the session.
                googleSignInClient?.signOut()
                val error = termsResult as Outcome.Error
                welcomeTracker.trackError(
                    error = WelcomeTracker.Event.Error(error.throwable),
                    source = WelcomeTracker.Source.ACCEPT_TERMS,
                )
                Logger.error("Accept Terms error: ${error.throwable}")
                handleSignUpError(error.throwable)
            }
        }
    }

    private fun submitContactDetails() {
        launchTask {
            val result = submitContactDetailsUseCase.execute()
            if (result.isSuccess()) {
                welcomeTracker.trackContactDetailsSaved()
                optimizelyExperimentTracker.trackSignUp(OptimizelyExperimentTracker.SignUpType.GOOGLE)
                // Loading is cleared before onSignUpCompleted so the state is final when the
                // caller navigates.
                updateState { copy(loading = false) }
                onSignUpCompleted()
            } else {
                val error = result as Outcome.Error
                welcomeTracker.trackError(
                    error = WelcomeTracker.Event.Error(error.throwable),
                    source = WelcomeTracker.Source.PERSONAL_DETAILS,
                )
                // Signs out even on a network error, unlike a failed Firebase login, because the
                // account is left half registered.
                googleSignInClient?.signOut()
                Logger.error("Add contact details error: ${error.throwable}")
                handleSignUpError(error.throwable)
            }
        }
    }

    /**
     * Shares its end steps with a successful submitContactDetails, without tracking contact
     * details as saved.
     */
    private fun onEmailVerified() {
        launchTask {
            optimizelyExperimentTracker.trackSignUp(OptimizelyExperimentTracker.SignUpType.GOOGLE)
            updateState { copy(loading = false) }
            onSignUpCompleted()
        }
    }
}
