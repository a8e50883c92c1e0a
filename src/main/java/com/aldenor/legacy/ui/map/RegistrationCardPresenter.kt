/*
 * Decides whether the map's registration card is visible, what its button says and where the start
 * action routes. On each resume it subscribes to the card visibility relay, the onboarding
 * visibility and the registration stage, recomputes cardVisible and tracks a view when the card
 * shows; that subscription ends on pause. For the map variant, resume also records whether the
 * required permissions are held, which picks the button text and steers routeOnStart. The card
 * requires SignupMapNewEntryPointFeature disabled, whereas SignUpPromptPresenter requires it
 * enabled.
 */
package com.aldenor.legacy.ui.map

import app.analytics.SignupAnalyticsTracker
import com.aldenor.app.BR
import app.featureflags2.MissingPaymentMapCardFeature
import app.featureflags2.SignupMapNewEntryPointFeature
import app.navigation5.NavigationController
import app.resources.ResourceIds
import app.resources2.ResourceProvider
import app.resources2.createBindableProperty
import app.result.requiredPermissions
import app.result.subscribeSuccess
import app.schedulers.SchedulerProvider
import app.ui.BaseViewModel
import app.ride.EntryPointExperiment
import appversion.AppVersionInfo
import app.customer.CustomerUseCase
import featureflags.FeatureFlagUseCase
import io.reactivex.rxkotlin.b
import onboarding.OnboardingContract
import registration.CustomerDialogDestination
import routes.VersionDestination
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.Relay

class RegistrationCardPresenter(
    private val customerUseCase: CustomerUseCase,
    private val registrationTracker: SignupAnalyticsTracker,
    private val appFirstEntryPointUseCase: EntryPointExperiment,
    private val resourceProvider: ResourceProvider,
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val onboardingContract: OnboardingContract,
    private val router: NavigationController,
    private val schedulerProvider: SchedulerProvider,
    private val appConfigProvider: AppVersionInfo
) : BaseViewModel() {

    interface CardVisibilitySource {
        val cardVisibility: Relay<Boolean>
    }

    /**
     * Starts at false, so the visibility rule can be evaluated before anything is pushed.
     */
    private class CardVisibilityRelay(private val visibilitySubject: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)) : CardVisibilitySource {
        override val cardVisibility: Relay<Boolean>
            get() = visibilitySubject
    }

    val visibilitySource: CardVisibilitySource = CardVisibilityRelay()
    /**
     * Only onViewResumed writes this, and only for the map variant, so before the first resume the
     * map variant routes to VersionDestination.
     */
    private var legacyFlow = false

    var cardVisible: Boolean by createBindableProperty(
        value = false,
        bindingId = BR.cardVisible,
    )
    var buttonText: String by createBindableProperty(
        value = resourceProvider.getString(ResourceIds.registrationCardButtonText),
        bindingId = BR.buttonText,
    )

    /**
     * Map variant with permissions held at the last resume opens the customer dialog; map variant
     * without them goes to VersionDestination with the build number; any other variant opens the
     * dialog.
     */
    fun routeOnStart() {
        when (appFirstEntryPointUseCase.isMapVariant()) {
            true -> when {
                legacyFlow -> showCustomerDialog()
                else -> router.navigate(VersionDestination(appConfigProvider.getBuildNumber()))
            }

            else -> showCustomerDialog()
        }
    }

    private fun isRegistrationFlagEnabled() = featureFlagUseCase.isEnabled(SignupMapNewEntryPointFeature)

    /**
     * The stage value is ignored; the stage load only gates navigation, and the subscription is
     * disposed with the view model.
     */
    fun showCustomerDialog() {
        disposeOnDestroy(customerUseCase.fetchRegistrationStage()
            .observeOn(schedulerProvider.mainThreadScheduler())
            .subscribeSuccess { router.navigateTo(CustomerDialogDestination()) })
    }

    override fun onViewResumed() {
        super.onViewResumed()
        // The lambda binds the relay value to onBoardingShown and the onboarding visibility to
        // permissionGranted; an empty stage source falls back to CustomerNotVerified.
        disposeOnPause(
            b.b(
                visibilitySource.cardVisibility.defaultIfEmpty(false),
                onboardingContract.onboardingVisible,
                customerUseCase
                    .fetchRegistrationStage().toObservable()
                    .defaultIfEmpty(CustomerUseCase.RegistrationStage.CustomerNotVerified)
            ).subscribe({ (onBoardingShown, permissionGranted, verificationStage) ->
                val missingPaymentCardEnabled = featureFlagUseCase.isEnabled(MissingPaymentMapCardFeature)
                // Example: both leading values false, MissingPaymentMapCardFeature on, both
                // payment stage flags false and the sign-up flag off gives true; turning the
                // sign-up flag on gives false.
                cardVisible = (!permissionGranted && (when (missingPaymentCardEnabled) {
                    true -> !verificationStage.isRegistrationCompletedWithPaymentMethod && !verificationStage.isPaymentMethodMissing && !onBoardingShown && !isRegistrationFlagEnabled()
                    else -> !verificationStage.isRegistrationCompleted && !onBoardingShown && !isRegistrationFlagEnabled()
                }))
                if (cardVisible) {
                    registrationTracker.trackSignupMapViewed()
                }
            }, {
                // Any error in the stream hides the card.
                cardVisible = false
            })
        )
        if (appFirstEntryPointUseCase.isMapVariant()) {
            // Rechecked on every resume, so permissions granted while paused change the text and
            // routing.
            legacyFlow = resourceProvider.hasPermissions(requiredPermissions())
            buttonText = resourceProvider.getString((
                    when {
                        legacyFlow -> ResourceIds.registrationCardButtonText
                        else -> ResourceIds.registrationCardButtonTextNoPermission
                    }))
        }
    }
}
