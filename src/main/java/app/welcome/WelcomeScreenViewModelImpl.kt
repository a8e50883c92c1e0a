/*
 * Holds the Welcome screen's state and runs its Google sign-up flow. On creation it loads the
 * header, header visibility and email-signup flag into WelcomeScreenState, while the button
 * handlers record taps and route to help, profile or onboarding. A Google result goes from
 * handleResult to a login call and then, by SsoResult, either to accepting terms and submitting
 * contact details or straight to completion. Failures end in handleSignUpError, which clears
 * loading and sets an error message resource that showError later displays and clears. The
 * callbacks given to handleResult are stored and invoked from later tasks, so handleResult must
 * run before any of those steps.
 */
package app.welcome

import app.ui.BaseActivity
import androidx.annotation.StringRes
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.aldenor.shell.network.api.dto.NetworkError
import login.SignInData
import login.SignInResult
import sso.SsoResult
import app.destination.Destination
import app.destination.NavigationEvent
import experiments.OptimizelyExperimentTracker
import destinations.OnboardingDestination
import app.logging.Logger
import app.welcome.model.WelcomeScreenState
import app.navigation5.NavigationController
import app.onboarding.usecase.SnackbarPresenter
import app.onboarding.usecase.VehicleSelectionStatusUseCase
import app.result.TierResult as Outcome
import app.result.isSuccess
import app.resources.ResourceIds
import googlesignin.GoogleSignInResultViewContract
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
), WelcomeActions {

    /**
     * Assigned only in handleResult and read by onEmailVerified, submitContactDetails and the
     * SsoResult.Cancelled branch; reading either one before handleResult has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onSignUpCompleted: () -> Unit
    private lateinit var onEmailAlreadyExists: () -> Unit

    override val screenName = "WelcomeScreenViewModelImpl"

    /**
     * Both loaders start as soon as the view model is built, before onLoaded is called.
     */
    init {
        setupHeader()
        setupEmailWithLink()
    }

    override fun onLoaded() {
        welcomeTracker.trackScreenShown()
    }

    /** Google sign-in starts: the screen is busy until its result is handled. */
    override fun onGoogleSignInClicked() {
        // Loading stays true until a branch of handleResult, or a step chained from it, sets it
        // back to false.
        updateState { it.copy(loading = true) }
    }

    override fun onContinueClicked() {
        welcomeTracker.trackTapped(WelcomeTracker.Element.EMAIL_SIGNUP)
    }

    override fun onLegalClicked() {
        welcomeTracker.trackTapped(WelcomeTracker.Element.LEGAL)
    }

    fun onScreenHidden() {
        welcomeTracker.trackScreenHidden()
    }

    override fun getPermissionRequest(): GoogleSignInResultViewContract {
        return googleSignInResultViewContract
    }

    override fun handleResult(
        result: SignInResult,
        onSignUpCompleted: () -> Unit,
        onEmailAlreadyExists: () -> Unit
    ) {
        // Stored before branching because the launched tasks below call these callbacks after this
        // method has returned.
        this.onSignUpCompleted = onSignUpCompleted
        this.onEmailAlreadyExists = onEmailAlreadyExists

        when (result) {
            is SignInResult.Success -> {
                // The cast means a Success is expected to carry a SignInData.Payload; any other
                // data throws ClassCastException here.
                val login = result.data as SignInData.Payload
                launchTask {
                    val firebaseResult = googleSignUpUseCase.login(login)
                    if (firebaseResult is Outcome.Success) {
                        handleEmailVerificationResult(firebaseResult.data)
                    } else {
                        updateState { it.copy(loading = false) }
                        // Every result that is not Success is treated as an Error; a different
                        // Outcome subtype would fail this cast.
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
                    error = WelcomeTracker.Event.Error(result.error),
                    source = WelcomeTracker.Source.GOOGLE
                )
                handleSignUpError(result.error)
            }

            // Cancellation signs out of the Google client when one was injected and sets no
            // errorMessageRes, so no snackbar follows.
            SignInResult.Cancelled -> {
                updateState { it.copy(loading = false) }
                googleSignInClient?.signOut()
                welcomeTracker.trackError(
                    error = WelcomeTracker.Event.Cancel,
                    source = WelcomeTracker.Source.CANCEL
                )
            }
        }
    }

    fun onSignUpDismissed() {
        welcomeTracker.trackSignUpDismissed()
    }

    /**
     * Resetting errorMessageRes to null after showing the message stops the same message from
     * being shown again on a later state emission.
     */
    override fun showError(@StringRes messageRes: Int, activity: BaseActivity) {
        showSnackbarUseCase.showMessage(messageRes, activity)
        updateState { it.copy(errorMessageRes = null) }
    }

    fun onBackClicked() {
        welcomeTracker.trackBackClicked()
    }


    /**
     * View events are typed Unit and carry no data, so there is nothing to dispatch.
     */
    override fun handleViewEvent(event: Unit) {
        // no action required
    }

    override fun onPrivacyClicked() {
        welcomeTracker.trackTapped(WelcomeTracker.Element.PRIVACY_POLICY)
        router.navigateTo(
            NavigationEvent(
                destination = Destination.HelpDestination,
            ),
        )
    }

    override fun onAgreeClicked() {
        welcomeTracker.trackSignInClicked()
        router.navigateTo(
            OnboardingDestination(true)
        )
    }

    override fun onTermsClicked() {
        welcomeTracker.trackTapped(WelcomeTracker.Element.TERMS_CONDITION)
        router.navigateTo(
            NavigationEvent(
                destination = Destination.ProfileDestination,
            ),
        )
    }

    /**
     * Example: a NetworkError gives networkErrorMessage and leaves the Google client signed in,
     * while any other Throwable, such as an IllegalStateException, signs the client out and gives
     * generalErrorMessage. Either way loading ends.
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
            it.copy(
                loading = false,
                errorMessageRes = errorResId
            )
        }
    }

    private fun handleEmailVerificationResult(emailVerificationResult: SsoResult) {
        // Registered continues through acceptTerms and submitContactDetails with loading still on,
        // LoggedIn completes at once, and Cancelled hands off to onEmailAlreadyExists.
        when (emailVerificationResult) {
            is SsoResult.Registered -> acceptTerms()
            is SsoResult.LoggedIn -> {
                welcomeTracker.trackEmailSent()
                onEmailVerified()
            }

            is SsoResult.Cancelled -> {
                welcomeTracker.trackEmailSent()
                // The callback runs before loading is cleared, so it sees the screen still marked
                // busy.
                onEmailAlreadyExists()
                updateState { it.copy(loading = false) }
            }
        }
    }

    private fun setupEmailWithLink() {
        launchTask {
            val emailEnabled = isEmailSignupEnabledUseCase.execute()
            updateState { it.copy(emailSignupEnabled = emailEnabled) }
        }
    }

    private fun setupHeader() {
        // The header fetch finishes before collection starts, so header visibility updates arrive
        // only after the header result has been applied or logged.
        launchTask {
            val result = welcomeHeaderUseCase.getHeader()
            if (result is Outcome.Success) {
                updateState {
                    it.copy(welcomeHeader = result.data)
                }
            } else {
                // A safe cast is used here, so a result that is neither Success nor Error logs
                // null instead of throwing.
                Logger.error("Fetch welcome header error: ${(result as? Outcome.Error)?.throwable}")
            }

            // collect suspends for as long as the flow keeps emitting, and each emission
            // overwrites isHeaderVisible.
            shouldShowScreenHeaderUseCase
                .execute()
                .collect { shouldShow ->
                    updateState { it.copy(isHeaderVisible = shouldShow) }
                }
        }
    }

    /**
     * First step of the Registered path. Success moves on to submitContactDetails in a new task;
     * failure signs out, is tracked under ACCEPT_TERMS and goes to handleSignUpError.
     */
    private fun acceptTerms() {
        launchTask {
            val termsResult = acceptTermsAndConditionsUseCase.execute()
            if (termsResult.isSuccess()) {
                submitContactDetails()
            } else {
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

    /**
     * Last step of the Registered path. Only a successful save records the GOOGLE sign-up, clears
     * loading and calls onSignUpCompleted; failure is tracked under PERSONAL_DETAILS.
     */
    private fun submitContactDetails() {
        launchTask {
            val result = submitContactDetailsUseCase.execute()
            if (result.isSuccess()) {
                welcomeTracker.trackContactDetailsSaved()
                optimizelyExperimentTracker.trackSignUp(OptimizelyExperimentTracker.SignUpType.GOOGLE)
                updateState { it.copy(loading = false) }
                onSignUpCompleted()
            } else {
                val error = result as Outcome.Error
                welcomeTracker.trackError(
                    error = WelcomeTracker.Event.Error(error.throwable),
                    source = WelcomeTracker.Source.PERSONAL_DETAILS,
                )
                googleSignInClient?.signOut()
                Logger.error("Add contact details error: ${error.throwable}")
                handleSignUpError(error.throwable)
            }
        }
    }

    /**
     * Finishes the LoggedIn path like a successful submitContactDetails, except that no
     * contact-details save is tracked.
     */
    private fun onEmailVerified() {
        launchTask {
            optimizelyExperimentTracker.trackSignUp(OptimizelyExperimentTracker.SignUpType.GOOGLE)
            updateState { it.copy(loading = false) }
            onSignUpCompleted()
        }
    }
}
