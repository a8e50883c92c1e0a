/*
 * Turns registration and signup steps into named analytics events: each method calls the inherited
 * trackEvent with an event name and, optionally, a block of putExtra calls that attach properties.
 * Two mutable fields shape those properties across calls. signUpSource is written from outside and
 * sent as sign_up_source. isNewFlow is set only through setNewFlow and sent as is_new_flow by many
 * events, while several others send a fixed false. The signup start and completion events also go
 * to firebaseTracker, and some methods call brazeTracker, so callers should set the source and
 * flow flag before the events that should carry them.
 */
package app.analytics

import app.auth.AuthProvider
import com.aldenor.legacy.contract.tracking.RegistrationTracker
import com.aldenor.app.usecase.FraudScoreUseCase
import com.aldenor.payment.contract.model.PaymentMethodPreselection
import app.camera4.AnalyticsScreen
import analytics4.MapEventTracker
import com.aldenor.app.tracking.SignUpTracker
import com.aldenor.app.tracking.SignUpEvent
import app.analytics2.AnalyticsTracker
import app.analytics2.EventTracker

/**
 * Implements three tracker interfaces on one object, so a single instance can be passed to code
 * expecting any of them; brazeTracker and firebaseTracker serve the calls made in addition to
 * trackEvent.
 */
class SignupAnalyticsTracker(
    private val brazeTracker: AnalyticsTracker,
    private val firebaseTracker: EventTracker
) :
    RegistrationTracker,
    MapEventTracker,
    SignUpTracker,
    AnalyticsScreen() {

    override val screenName: String = "Registration"

    /**
     * Public and mutable, defaulting to FUNNEL; each event that sends sign_up_source reads it at
     * call time, so a change affects only later events, and the enum constant's name, such as
     * FUNNEL, is the value sent.
     */
    var signUpSource: RegistrationTracker.SignUpSource = RegistrationTracker.SignUpSource.FUNNEL
    /**
     * Starts false and changes only through setNewFlow; the events that send it read the value
     * current at the moment they fire.
     */
    private var isNewFlow: Boolean = false

    // region Signup
    override fun trackSignupStarted(provider: RegistrationTracker.Provider) {
        // Sends is_new_flow as a fixed false whatever setNewFlow last stored, then reports a
        // separate signup_started event through firebaseTracker.
        trackEvent("Signup Started") {
            putExtra("provider", provider.trackingExtra)
            putExtra("sign_up_source", signUpSource.name)
            putExtra("is_new_flow", false)
        }
        firebaseTracker.track("signup_started")
        brazeTracker.setUserId(("Braze Signup Started"))
    }

    // endregion Signup

    override fun trackSignupCompleted(userId: String, paymentMethodPreselection: PaymentMethodPreselection) {
        // Passes the inherited locationTracker's user location and city into the event; the
        // payment method name is lowercased, so a constant named CARD would be sent as card.
        trackEvent("Signup Completed") {
            setUserLocation(locationTracker.getUserLocation())
            putExtra("city", locationTracker.getCityInfoName())
            putExtra("payment_provider", paymentMethodPreselection.name.lowercase())
            putExtra("is_new_flow", isNewFlow)
        }
        firebaseTracker.track("signup_completed")
    }

    // Nothing is tracked here.
    override fun identifyUser(userId: String) {
    }

    /**
     * Delegates to trackSignUp, so a SignUpEvent produces the same Signed Up event as a direct
     * call, taking only its userId.
     */
    override fun trackEvent(event: SignUpEvent) = trackSignUp(event.userId)

    override fun trackSignUp(userId: String?) {
        // The event carries only sign_up_source and is_new_flow; the userId argument is not
        // attached.
        trackEvent("Signed Up") {
            putExtra("sign_up_source", signUpSource.name)
            putExtra("is_new_flow", isNewFlow)
        }
    }

    override fun trackTermsAndConditionsAccepted() {
        trackEvent("Terms and Privacy Policy Accepted") {
            putExtra("is_new_flow", isNewFlow)
        }
    }

    override fun trackRegistrationCompleted() {
        trackEvent("Registration Completed") {
            putExtra("city", locationTracker.getCityInfoName())
            putExtra("is_new_flow", isNewFlow)
        }
    }


    override fun trackUserLoggedIn() {
        brazeTracker.setUserId(("Braze User Logged In"))
    }

    override fun trackPersonalDetailsViewed(provider: RegistrationTracker.Provider) {
        trackEvent("Personal Details Viewed") {
            putExtra("provider", provider.trackingExtra)
            putExtra("is_new_flow", isNewFlow)
        }
    }

    override fun trackReinstallerDetected() {
        trackEvent("Reinstaller Detected") {
            putExtra("is_new_flow", false)
        }
    }

    /**
     * error_message joins the throwable's toString with its cause; for
     * IllegalStateException("timeout") with no cause the value is java.lang.IllegalStateException:
     * timeout | Cause: null.
     */
    override fun trackAddPersonalDetailsFailed(error: Throwable, provider: RegistrationTracker.Provider) {
        trackEvent("Add Personal Details Failed") {
            putExtra("city", locationTracker.getCityInfoName())
            putExtra("provider", provider.trackingExtra)
            putExtra("error_message", error.toString() + " | Cause: ${error.cause}")
            putExtra("is_new_flow", isNewFlow)
        }
    }

    override fun trackAddPersonalDetailsSucceeded(provider: RegistrationTracker.Provider){
        trackEvent("Add Personal Details Succeeded") {
            putExtra("city", locationTracker.getCityInfoName())
            // Sends provider.trackingExtra, like the other provider extras.
            putExtra("provider", provider.trackingExtra)
            putExtra("is_new_flow", isNewFlow)
        }
    }
    override fun trackPaymentDetailsScreenOpened() {
        trackEvent("Payment Details Screen Opened") {
            putExtra("city", locationTracker.getCityInfoName())
            putExtra("is_new_flow", isNewFlow)
        }
    }
    /**
     * The only writer of isNewFlow; events already sent keep the value they were built with.
     */
    override fun setNewFlow(value: Boolean) {
        isNewFlow = value
    }

    /**
     * Declared without override, so it is reachable only through this concrete type and not
     * through the implemented interfaces.
     */
    fun trackSignupViewed(signupMethod: RegistrationTracker.SignupMethod) {
        trackEvent("Signup Viewed") {
            putExtra("method", signupMethod.trackingExtra)
            putExtra("sign_up_source", signUpSource.name)
            putExtra("is_new_flow", isNewFlow)
        }
    }

    override fun trackSignupRetryClicked(method: RegistrationTracker.SignupMethod) {
        trackEvent("Signup Retry Clicked") {
            putExtra("method", method.trackingExtra)
            putExtra("is_new_flow", false)
        }
    }

    override fun trackSignupBackClicked() {
        // Called without an extras block, so only the event name is recorded.
        trackEvent("Signup Back Clicked")
    }

    /**
     * provider is the fixed string google rather than a Provider value, and is_new_flow is a fixed
     * false.
     */
    override fun trackSsoSignupSucceeded() {
        trackEvent("SSO Signup Succeeded") {
            putExtra("provider", "google")
            putExtra("is_new_flow", false)
            putExtra("sign_up_source", signUpSource.name)
        }
    }

    /**
     * The reason extra is cancellation for Cancellation, or for Failure the wrapped error's text
     * followed by its cause, in the same format used for error_message elsewhere.
     */
    override fun trackSsoSignupFailed(reason: RegistrationTracker.SsoFailureReason) {
        trackEvent("SSO Signup Failed") {
            putExtra("provider", "google")
            putExtra("sign_up_source", signUpSource.name)
            putExtra("is_new_flow", false)
            when (reason) {
                RegistrationTracker.SsoFailureReason.Cancellation -> putExtra("reason", "cancellation")
                is RegistrationTracker.SsoFailureReason.Failure -> putExtra(
                    "reason",
                    "${reason.error}" + " | Cause: ${reason.error.cause}"
                )
            }
        }
    }

    override fun trackUnverifiedAccountViewed() {
        trackEvent("Unverified Account Viewed") {
            putExtra("is_new_flow", false)
        }
    }

    override fun trackTermsViewed() {
        trackEvent("Terms and Privacy Policy Viewed") {
            putExtra("provider", "google")
            putExtra("is_new_flow", false)
        }
    }

    /**
     * Sends provider and error_message only, with no is_new_flow or sign_up_source.
     */
    override fun trackTermsAcceptFailed(errorMessage: Throwable) {
        trackEvent("Terms and Privacy Policy Acceptance Failed") {
            putExtra("provider", "google")
            putExtra("error_message", errorMessage.toString() + " | Cause: ${errorMessage.cause}")

        }
    }

    fun trackPhoneNumberEntered() {
        trackEvent("Phone Number Entered") {
            putExtra("city", locationTracker.getCityInfoName())
            putExtra("is_new_flow", isNewFlow)
        }
    }

    /**
     * internal limits callers to the same module; source holds the AuthProvider's toString output.
     */
    internal fun trackPhoneCodeSent(type: AuthProvider) {
        trackEvent("Phone Number - Validation Code Sent Succeeded") {
            putExtra("source", type.toString())
            putExtra("sign_up_source", signUpSource.name)
            putExtra("is_new_flow", isNewFlow)
        }
    }

    internal fun trackPhoneCodeSendFailed(type: AuthProvider, error: Throwable) {
        // Blocked or fraudulent numbers are not reported as send failures
        if (error is FraudScoreUseCase.RegistrationBlockedException || error is FraudScoreUseCase.FraudulentNumberException) return
        // Any other throwable reaches this point and is reported with source, the error text and
        // cause, sign_up_source and the current flow flag.
        trackEvent("Phone Number - Validation Code Sent Failed") {
            putExtra("source", type.toString())
            putExtra("error_message", error.toString() + " | Cause: ${error.cause}")
            putExtra("sign_up_source", signUpSource.name)
            putExtra("is_new_flow", isNewFlow)
        }
    }

    /**
     * Both validation-code outcomes send the city from locationTracker, and the failure adds
     * error_message in the shared throwable format.
     */
    fun trackValidationCodeSucceeded() {
        trackEvent("Validation Code Entered Succeeded") {
            putExtra("city", locationTracker.getCityInfoName())
            putExtra("is_new_flow", isNewFlow)
        }
    }

    fun trackValidationCodeFailed(error: Throwable) {
        trackEvent("Validation Code Entered Failed") {
            putExtra("city", locationTracker.getCityInfoName())
            putExtra("error_message", error.toString() + " | Cause: ${error.cause}")
            putExtra("is_new_flow", isNewFlow)
        }
    }

    fun trackValidationCodeResent() {
        // The resend, map-view and skip events send only their names, with no source or flow flag.
        trackEvent("Validation Code - Resend Code")
    }

    fun trackSignupMapViewed() {
        trackEvent("Signup Map Viewed")
    }

    /**
     * Sends the zone string and the whole map under single keys, without is_new_flow or
     * sign_up_source.
     */
    override fun trackWithProperties(closestBusinessZone: String, shopAdMap: Map<String, String>) {
        trackEvent("Signup Success Screen Viewed") {
            putExtra("closest_business_zone", closestBusinessZone)
            putExtra("shop_service_ad", shopAdMap)
        }
    }

    fun trackSignupMapNewEntryViewed() {
        trackEvent("Signup Map New entry Viewed")
    }

    override fun trackSignupSkipClicked() {
        trackEvent("Signup Skip Clicked")
    }

    override fun trackSignupPrivacyPolicyClicked() {
        trackEvent("Signup Privacy Policy Clicked") {
            putExtra("sign_up_source", signUpSource.name)
            putExtra("is_new_flow", false)
        }
    }

    /**
     * Each push-permission event sends a fixed false for is_new_flow rather than the stored flag.
     */
    fun trackPushPermissionAccepted() {
        trackEvent("Push Notification  Permission Accepted Successfully ") {
            putExtra("is_new_flow", false)
        }
    }

    fun trackPushPermissionViewed() {
        trackEvent("Push Notification Permission Viewed") {
            putExtra("is_new_flow", false)
        }
    }

    fun trackPushPermissionNotifyClicked() {
        trackEvent("Push Notification Permission Notify Me Clicked") {
            putExtra("is_new_flow", false)
        }
    }

    fun trackPushSystemDenyClicked() {
        trackEvent("Push Notification Android System Permission Deny Clicked") {
            putExtra("is_new_flow", false)
        }
    }

    fun trackPushPermissionLaterClicked() {
        trackEvent("Push Notification Permission Notify Maybe Later Clicked") {
            putExtra("is_new_flow", false)
        }
    }

    /**
     * The phone number picker events carry only is_new_flow read from the current flag; the parse
     * failure also adds error_message.
     */
    fun trackPhoneNumberPickerRequested() {
        trackEvent("Phone Number Picker Requested") {
            putExtra("is_new_flow", isNewFlow)
        }
    }

    fun trackPhoneNumberPickerSelected() {
        trackEvent("Phone Number Picker Number Selected") {
            putExtra("is_new_flow", isNewFlow)
        }
    }

    fun trackPhoneNumberPickerParsed() {
        trackEvent("Phone Number Picker Number Parsed") {
            putExtra("is_new_flow", isNewFlow)
        }
    }

    /**
     * riskScore is sent unchanged as an integer and is the only extra; trackFraudScore produces
     * this same event.
     */
    fun trackPhoneValidationResponse(riskScore: Int) {
        trackEvent("Phone Number Validation Response Received") {
            putExtra("risk_score", riskScore)
        }
    }

    fun trackPhoneNumberPickerSkipped() {
        trackEvent("Phone Number Picker Skipped Empty") {
            putExtra("is_new_flow", isNewFlow)
        }
    }

    fun trackPhoneNumberPickerCancelled() {
        trackEvent("Phone Number Picker Cancelled") {
            putExtra("is_new_flow", isNewFlow)
        }
    }

    fun trackPhoneNumberPickerParseFailed(error: Throwable) {
        trackEvent("Phone Number Picker Number Parsed Failed") {
            putExtra("error_message", error.toString() + " | Cause: ${error.cause}")
            putExtra("is_new_flow", isNewFlow)
        }
    }

    /**
     * Interface entry point that reuses trackPhoneValidationResponse, so both routes emit one
     * identical event name and property.
     */
    override fun trackFraudScore(riskScore: Int) = trackPhoneValidationResponse(riskScore)

    /**
     * Both location-permission events send only their names.
     */
    override fun trackLocationPermissionRequested() {
        trackEvent("Location Permission Requested")
    }

    override fun trackLocationPermissionAlreadyGranted() {
        trackEvent("Location Permission Already Granted")
    }
}
