/*
 * Drives a signup screen that offers Google, email and phone sign-up and maps each outcome to
 * tracking calls and a RideState2 navigation event. onViewCreated starts watching ride
 * availability, registers the Google sign-in result callback and then replays any pending Google
 * login. setLauncher must therefore be given a non-null launcher before onViewCreated or
 * onGoogleLoginClicked runs. A successful Google sign-in is exchanged by SsoUseCase for an
 * SsoResult. Failures split into a retryable network error, which keeps the Google session, or a
 * sign-out followed by a screen error. Subscriptions end with the view model through
 * disposeOnDestroy.
 */
package app.signup.sso

import app.analytics.SignupAnalyticsTracker
import com.aldenor.app.BR
import com.aldenor.app.R
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.aldenor.legacy.contract.tracking.RegistrationTracker
import com.aldenor.shell.network.api.dto.NetworkError
import app.customer.CustomerUseCase
import app.logging.Logger
import app.ride.state.RideState2
import login.SignInData
import login.SignInResult
import navigation.NavigationRequest
import app.resources2.ResourceProvider
import app.resources2.createBindableProperty
import app.resources2.shouldRequestNotificationPermission
import app.navigation5.NavigationController
import app.rx.applySchedulers
import experiments.OptimizelyExperimentTracker
import signin.GoogleSignInLauncher
import sso.SsoResult
import sso.SsoUseCase
import app.featureflags2.ColorIds
import app.ui.ErrorViewModel
import app.destination.Destination
import app.destination.NavigationEvent

class SsoSignupViewModel(
    private val ssoUseCase: SsoUseCase,
    private val customerUseCase: CustomerUseCase,
    private val registrationTracker: SignupAnalyticsTracker,
    private val optimizelyExperimentTracker: OptimizelyExperimentTracker,
    private val googleSignInClient: GoogleSignInClient,
    private val resourceProvider: ResourceProvider,
    private val seasonalUseCase: ResourceProvider,
    private val router: NavigationController
) : ErrorViewModel(resourceProvider) {

    private var launcher: GoogleSignInLauncher? = null
    /**
     * Only setPendingGoogleLogin changes this, and when it is true at view creation the login is
     * launched without a click.
     */
    private var pendingGoogleLogin: Boolean = false

    /**
     * Each property starts at the given default and is tied to its BR id, so the layout can bind
     * to it.
     */
    var isLoading: Boolean by createBindableProperty(false, BR.isLoading)
    var isBackVisible: Boolean by createBindableProperty(true, BR.isBackVisible)
    var isSkipVisible: Boolean by createBindableProperty(false, BR.isSkipVisible)

    override fun onViewCreated() {
        super.onViewCreated()

        observeSsoState()
        registrationTracker.trackSignupViewed(RegistrationTracker.SignupMethod.SSO)

        // The callback is registered before the pending login is replayed below, so that result
        // reaches this handler.
        launcher!!.register { result ->
            when (result) {
                is SignInResult.Success -> {
                    // Loading stays on until the login call finishes, and doFinally clears it on
                    // success, error or disposal.
                    isLoading = true
                    val loginSuccess = result.data as SignInData.Payload
                    ssoUseCase.loginWithGoogle(loginSuccess)
                        .doFinally { isLoading = false }
                        .applySchedulers()
                        .subscribe({ handleSsoResult(it) }, { handleSsoFailure(it) })
                        .disposeOnDestroy()
                }
                is SignInResult.Failure -> {
                    isLoading = false
                    handleSsoFailure(result.error)
                }
                // A cancellation signs the Google client out and is tracked as a failure with the
                // Cancellation reason.
                SignInResult.Cancelled -> {
                    isLoading = false
                    googleSignInClient.signOut()
                    registrationTracker.trackSsoSignupFailed(RegistrationTracker.SsoFailureReason.Cancellation)
                }
            }
        }

        // The replay sets loading first and then goes through the normal click path, including its
        // tracking.
        if (pendingGoogleLogin) {
            isLoading = true
            onGoogleLoginClicked()
        }
    }

    private fun observeSsoState() {
        // Only customers needing preselection are watched, and the first true availability value
        // triggers navigation.
        customerUseCase.getCustomer()?.let {
            if (ssoUseCase.needsPreselection(it)) {
                ssoUseCase.observeRideAvailability()
                    .subscribe(
                        {
                            if (it) router.navigateTo(NavigationRequest(), true)
                        },
                        {
                            reportScreenError(false, SCREEN_NAME, it)
                        }
                    )
                    .disposeOnDestroy()
            }
        }
    }

    /**
     * Registered leads to Riding, Cancelled is tracked as a login and leads to Paused, and
     * LoggedIn goes through the priority checks below.
     */
    private fun handleSsoResult(result: SsoResult) {
        when (result) {
            is SsoResult.LoggedIn -> {
                registrationTracker.trackUserLoggedIn()
                navigateAfterGoogleLogin(result)
            }
            is SsoResult.Registered -> {
                registrationTracker.trackSsoSignupSucceeded()
                optimizelyExperimentTracker.trackLoginMethod(OptimizelyExperimentTracker.Source.GOOGLE)
                sendNavigationEvent(RideState2.Riding)
            }
            is SsoResult.Cancelled -> {
                registrationTracker.trackUserLoggedIn()
                sendNavigationEvent(RideState2.Paused)
            }
        }
    }

    private fun navigateAfterGoogleLogin(result: SsoResult.LoggedIn) {
        registrationTracker.trackSsoSignupSucceeded()
        optimizelyExperimentTracker.trackLoginMethod(OptimizelyExperimentTracker.Source.GOOGLE)

        // The first matching branch wins. For example, a customer with deleteAt set and an active
        // ride goes to Idle, and the notification-permission check comes before preselection.
        when {
            result.customer.deleteAt != null -> {
                sendNavigationEvent(RideState2.Idle)
            }
            resourceProvider.shouldRequestNotificationPermission -> {
                sendNavigationEvent(RideState2.Booking)
            }
            ssoUseCase.needsPreselection(result.customer) -> {
                sendNavigationEvent(RideState2.PreselectionReady(null))
            }
            ssoUseCase.hasActiveRide(result.customer) -> {
                sendNavigationEvent(RideState2.Riding)
            }

            else -> {
                sendNavigationEvent(RideState2.Starting)
            }
        }
    }

    /**
     * Every failure is tracked before it is split by type.
     */
    private fun handleSsoFailure(error: Throwable) {
        registrationTracker.trackSsoSignupFailed(RegistrationTracker.SsoFailureReason.Failure(error))
        when (error) {
            is NetworkError -> {
                Logger.d("Signup SSO network error - old flow: $error")
                showNetworkError(retryable = true)
            }
            else -> {
                googleSignInClient.signOut()
                Logger.d("Signup SSO general error - old flow: $error")
                reportScreenError(false, SCREEN_NAME, error)
            }
        }
    }

    /**
     * The email path is sent as the Cancelled state.
     */
    fun onEmailSignUpClicked() {
        registrationTracker.trackSignupStarted(RegistrationTracker.Provider.EMAIL)
        sendNavigationEvent(RideState2.Cancelled)
    }

    fun onGoogleLoginClicked() {
        registrationTracker.trackSignupStarted(RegistrationTracker.Provider.GOOGLE)
        launcher!!.launch()
    }

    fun onPhoneNumberClicked() {
        // Only the phone option is ignored while loading; the other actions do not check the flag.
        if (!isLoading) {
            registrationTracker.trackSignupStarted(RegistrationTracker.Provider.PHONE_NUMBER)
            sendNavigationEvent(RideState2.Ended)
        }
    }

    fun onHelpClicked() {
        registrationTracker.trackSignupPrivacyPolicyClicked()
        // Help is tracked as a privacy-policy click and opens the logout destination.
        router.navigateTo(NavigationEvent(Destination.LogoutDestination))
    }

    fun onSkipClicked() {
        registrationTracker.trackSignupSkipClicked()
        // Skipping leads to the same state as a logged-in customer who needs preselection.
        sendNavigationEvent(RideState2.PreselectionReady(null))
    }

    /**
     * The color comes from seasonalUseCase, a second ResourceProvider, not from resourceProvider.
     */
    fun getPrimaryColor(): Int = seasonalUseCase.getColor(ColorIds.PRIMARY)

    /** The illustration at the top of the screen. */
    fun getMedia(): Int = R.drawable.login_illustration

    /**
     * A null launcher is accepted and clears the stored one.
     */
    fun setLauncher(googleSignInLauncher: GoogleSignInLauncher?) {
        launcher = googleSignInLauncher
    }

    fun setPendingGoogleLogin(pending: Boolean) {
        pendingGoogleLogin = pending
    }

    private companion object {
        private const val SCREEN_NAME = "SSO Login Screen"
    }
}
