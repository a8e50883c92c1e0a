package com.aldenor.legacy.contract.tracking

import com.aldenor.payment.contract.model.PaymentMethodPreselection

/**
 * The sign-up funnel's analytics events. The sign-up tracker ([app.analytics.SignupAnalyticsTracker])
 * sends each of them; an event it leaves out sends nothing.
 */
interface RegistrationTracker {
    fun trackSignUp(userId: String?)
    fun trackTermsAndConditionsAccepted()
    fun trackRegistrationCompleted()

    fun trackSignupStarted(provider: Provider) {}
    fun trackSignupCompleted(userId: String, paymentMethodPreselection: PaymentMethodPreselection) {}
    fun identifyUser(userId: String) {}
    fun trackUserLoggedIn() {}
    fun trackPersonalDetailsViewed(provider: Provider) {}
    fun trackReinstallerDetected() {}
    fun trackAddPersonalDetailsFailed(error: Throwable, provider: Provider) {}
    fun trackAddPersonalDetailsSucceeded(provider: Provider) {}
    fun trackPaymentDetailsScreenOpened() {}
    fun trackPaymentLoaded() {}
    fun setNewFlow(value: Boolean) {}
    fun trackSignupRetryClicked(method: SignupMethod) {}
    fun trackSignupBackClicked() {}
    fun trackSsoSignupSucceeded() {}
    fun trackSsoSignupFailed(reason: SsoFailureReason) {}
    fun trackUnverifiedAccountViewed() {}
    fun trackTermsViewed() {}
    fun trackTermsAcceptFailed(errorMessage: Throwable) {}
    fun trackSignupSkipClicked() {}
    fun trackSignupPrivacyPolicyClicked() {}
    fun trackPhoneNumberSet(set: Boolean) {}

    /** How the rider signs up, as events name it. */
    enum class Provider(val trackingExtra: String) {
        GOOGLE("google"),
        PHONE_NUMBER("phone_number"),
        EMAIL("email"),
    }

    /** The sign-up screen a method was offered on. */
    enum class SignupMethod(val trackingExtra: String) {
        SSO("sso"),
        PHONE_NUMBER("phone_number"),
    }

    /** Where the rider came to sign up from. */
    enum class SignUpSource {
        FUNNEL,
        MAP,
    }

    sealed class SsoFailureReason {
        object Cancellation : SsoFailureReason()
        class Failure(val error: Throwable) : SsoFailureReason()
    }
}
