/*
 * Shows the new sign-up prompt on the map and handles its sign-up and privacy actions. On each
 * resume it tags the sign-up source as the map, subscribes to the prompt relay, the registration
 * stage and the onboarding visibility, and sets cardVisible on the main thread scheduler until
 * pause. The click handlers track the chosen method before navigating, and the privacy link text
 * is built with privacyNoteLinkClicked as its click target.
 */
package com.aldenor.legacy.ui.map

import app.analytics.SignupAnalyticsTracker
import app.common.SpannableStringHelper
import app.destination.Destination
import app.destination.NavigationEvent
import com.aldenor.app.BR
import app.featureflags2.MissingPaymentMapCardFeature
import app.featureflags2.SignupMapNewEntryPointFeature
import app.navigation5.NavigationController
import app.resources.ResourceIds
import app.resources2.createBindableProperty
import app.schedulers.SchedulerProvider
import app.ui.BaseViewModel
import com.aldenor.legacy.contract.tracking.RegistrationTracker
import com.aldenor.legacy.contract.tracking.RegistrationTracker.SignUpSource
import app.customer.CustomerUseCase
import featureflags.FeatureFlagUseCase
import io.reactivex.rxkotlin.b
import navigation.NavigationAction
import onboarding.OnboardingContract
import registration.SignUpDestination
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.Relay

class SignUpPromptPresenter(
    private val customerUseCase: CustomerUseCase,
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val registrationTracker: SignupAnalyticsTracker,
    private val spannableStringHelper: SpannableStringHelper,
    private val onboardingContract: OnboardingContract,
    private val router: NavigationController,
    private val schedulerProvider: SchedulerProvider
) : BaseViewModel() {

    interface PromptVisibilitySource {
        val visibility: Relay<Boolean>
    }

    /**
     * The default of false lets the visibility rule be evaluated before anything is pushed.
     */
    private class PromptVisibilityRelay(private val visibilitySubject: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)) : PromptVisibilitySource {
        override val visibility: Relay<Boolean>
            get() = visibilitySubject
    }

    var cardVisible: Boolean by createBindableProperty(
        value = false,
        bindingId = BR.cardVisible,
    )
    val visibilitySource: PromptVisibilitySource = PromptVisibilityRelay()

    override fun onViewResumed() {
        super.onViewResumed()
        // Set before the subscription, so sign-ups started from this prompt carry the map source.
        registrationTracker.setSignUpSource(SignUpSource.MAP)
        // The lambda binds the relay value to onBoardingShown and the onboarding visibility to
        // permissionGranted.
        disposeOnPause(b.b(
            visibilitySource.visibility,
            customerUseCase.fetchRegistrationStage().toObservable(),
            onboardingContract.onboardingVisible
        ).observeOn(schedulerProvider.mainThreadScheduler())
            .subscribe({ (onBoardingShown, registrationStage, permissionGranted) ->
                val missingPaymentCardEnabled = featureFlagUseCase.isEnabled(MissingPaymentMapCardFeature)
                val newEntryPointEnabled = featureFlagUseCase.isEnabled(SignupMapNewEntryPointFeature)
                // Example: both those values false, MissingPaymentMapCardFeature on, neither
                // payment stage flag set and SignupMapNewEntryPointFeature on gives true. With
                // that flag off the prompt hides, and with the payment feature off only
                // isRegistrationCompleted is checked.
                cardVisible = (!permissionGranted && (when (missingPaymentCardEnabled) {
                    true -> !registrationStage.isRegistrationCompletedWithPaymentMethod && !registrationStage.isPaymentMethodMissing && !onBoardingShown && newEntryPointEnabled
                    else -> !registrationStage.isRegistrationCompleted && !onBoardingShown && newEntryPointEnabled
                }))
                if (cardVisible) {
                    registrationTracker.trackSignupMapNewEntryViewed()
                }
            }, {
                // Any stream error hides the prompt.
                cardVisible = false
            }))
    }

    fun buildPrivacyNote() =
        spannableStringHelper.createLinkedText(ResourceIds.signUpPrivacyNoteText, ResourceIds.signUpPrivacyNoteLinkText, onClick = this::privacyNoteLinkClicked)

    fun onGoogleSignUpClicked() {
        registrationTracker.trackSignupStarted(RegistrationTracker.SignUpMethod.Google)
        // Google sign-up goes through the router with googleSignUp set.
        router.navigateTo(SignUpDestination(googleSignUp = true))
    }

    fun onPhoneSignUpClicked() {
        registrationTracker.trackSignupStarted(RegistrationTracker.SignUpMethod.PhoneNumber)
        // Phone sign-up sends a navigation event instead of going through the router.
        sendNavigationEvent(NavigationAction.Ended)
    }

    fun privacyNoteLinkClicked() {
        registrationTracker.trackSignupPrivacyPolicyClicked()
        // The privacy link opens the logout destination wrapped in a NavigationEvent.
        router.navigateTo(
            NavigationEvent(
                Destination.LogoutDestination
            )
        )
    }
}
