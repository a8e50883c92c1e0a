/*
 * Turns payment-flow callbacks into named analytics events, each built through trackEvent with an
 * optional block of putExtra calls. The only mutable state is paymentSource, which
 * setPaymentSource changes and many events read as their "source" extra. Events fired before
 * setPaymentSource is called carry the DEFAULT value. Several methods share one event name and
 * differ only in extras such as psp and payment_method, so those keys are what tell the flows
 * apart. Raw brand strings can be normalised through toAdyenBrandValue when a caller flags a
 * measurement, and errorCodeOf turns throwables into text.
 */
package app.payment.analytics

import app.camera4.AnalyticsScreen
import com.aldenor.payment.contract.model.PaymentUserSource
import com.aldenor.shell.network.api.dto.ApiError
import com.aldenor.shell.network.api.dto.NetworkError
import analytics.PaymentAnalytics
import app.tracking.DrateZoAnalyticsTracker
import payment3.PaymentDetail
import retrofit2.HttpException
import analytics4.TrackingAction

/**
 * The override members satisfy the implemented interfaces, while the plain fun members can be
 * called only through this concrete type.
 */
class PaymentAnalyticsPresenter : AnalyticsScreen(), DrateZoAnalyticsTracker,
    PaymentAnalyticsContract,
    PaymentEventListener,
    PaymentAnalytics {

    /**
     * A getter with no backing field that returns the same constant on every read.
     */
    override val screenName get() = "Payment"

    /**
     * Starts as DEFAULT, which toSourceName reports as "payment_screen_settings" because only MAP
     * is special-cased. No method here resets it, so a value lasts until the next setPaymentSource
     * call.
     */
    private var paymentSource = PaymentUserSource.DEFAULT

    fun setPaymentSource(source: PaymentUserSource) {
        // Affects only events tracked after this call; events already sent keep the source they
        // had.
        paymentSource = source
    }

    fun onPreAuthRequired(
        paymentMethodBrand: String?,
        challengeType: String?,
        isMeasurement: Boolean
    ) {
        // With isMeasurement true, "scheme" becomes "creditcard", "googlepay" stays "googlepay"
        // and any other value becomes "unknown". With false, the raw brand passes through
        // unchanged. A null brand stays null.
        val displayBrand = paymentMethodBrand?.let {
            if (isMeasurement) toAdyenBrandValue(it) else it
        }
        trackEvent("Payment Pre-Authorization Required") {
            putExtra("source", paymentSource.toSourceName())
            // A null brand drops the payment_method key entirely rather than sending an empty
            // value.
            displayBrand?.let { putExtra("payment_method", it) }
            challengeType?.let { putExtra("action", it) }
        }
    }

    fun onPreAuthDataProvided(paymentMethodBrand: String?, isMeasurement: Boolean) {
        val displayBrand = paymentMethodBrand?.let {
            if (isMeasurement) toAdyenBrandValue(it) else it
        }
        trackEvent("Payment Pre-Authorization Data Provided") {
            putExtra("source", paymentSource.toSourceName())
            displayBrand?.let { putExtra("payment_method", it) }
        }
    }

    /**
     * Unlike the two pre-auth methods above, this one does no measurement mapping, so the brand is
     * sent exactly as given.
     */
    fun onPreAuthAccepted(paymentMethodBrand: String?) {
        trackEvent("Payment Pre-Authorization Accepted") {
            putExtra("source", paymentSource.toSourceName())
            paymentMethodBrand?.let { putExtra("payment_method", it) }
        }
    }

    fun onPreAuthRejected(paymentMethodBrand: String?, errorMessage: String) {
        trackEvent("Payment Pre-Authorization Rejected") {
            putExtra("source", paymentSource.toSourceName())
            paymentMethodBrand?.let { putExtra("payment_method", it) }
            putExtra("error_message", errorMessage)
        }
    }

    /**
     * Takes no input, so psp and payment_method are fixed to Adyen and "creditcard" on every call.
     */
    fun onCreditCardAdded() {
        trackEvent("Payment Method Added Successfully") {
            putExtra("source", paymentSource.toSourceName())
            putExtra("psp", "Adyen")
            putExtra("payment_method", "creditcard")
        }
    }

    /**
     * Carries the same extras as onCreditCardAdded. Only the event name
     * separates success from failure.
     */
    fun onCreditCardAddFailed() {
        trackEvent("Payment Method Added Unsuccessfully") {
            putExtra("source", paymentSource.toSourceName())
            putExtra("psp", "Adyen")
            putExtra("payment_method", "creditcard")
        }
    }

    fun onCreditCardRejected() {
        trackEvent("Credit Card Details Rejected") {
            putExtra("source", paymentSource.toSourceName())
            // The error text is a fixed literal, so every rejection reports the same message.
            putExtra("error_message", "AuthenticationCancelled")
        }
    }

    /**
     * Shares its event name with onCreditCardAdded, onGooglePayAdded and onPaypalPaymentAdded. A
     * null method is sent as "", so the payment_method key is always present here.
     */
    override fun trackPaymentCompleted(paymentMethod: String?) {
        trackEvent("Payment Method Added Successfully") {
            putExtra("source", paymentSource.toSourceName())
            putExtra("payment_method", paymentMethod ?: "")
            putExtra("psp", "Adyen")
        }
    }

    /**
     * The two switch events carry no source extra, so paymentSource has no effect on them.
     */
    override fun trackPaymentMethodSelected(newBrand: String, lastBrand: String) {
        trackEvent("Payment Method Switched Successfully") {
            putExtra("new_payment_method", newBrand)
            putExtra("last_payment_method", lastBrand)
        }
    }

    override fun trackPaymentMethodSelectionError(lastBrand: String) {
        trackEvent("Payment Method Switched Unsuccessfully") {
            putExtra("last_payment_method", lastBrand)
        }
    }

    /**
     * The caller's string is sent unmapped, unlike the measurement path in the pre-auth methods.
     */
    fun onPaymentMethodChosen(paymentMethod: String) {
        trackEvent("Payment Method chosen") {
            putExtra("payment_method", paymentMethod)
            putExtra("source", paymentSource.toSourceName())
            putExtra("psp", "Adyen")
        }
    }

    fun onCreditCardScannerOpened() {
        // Sent with no extras, so no source or psp is attached.
        trackEvent("credit card scanner opened")
    }

    fun onCreditCardScanSuccess() {
        trackEvent("credit card scanner successful")
    }

    fun onCreditCardScanFailed() {
        trackEvent("credit card scanner failed")
    }

    fun onGooglePayAdded() {
        trackEvent("Payment Method Added Successfully") {
            putExtra("source", paymentSource.toSourceName())
            putExtra("psp", "Adyen")
            putExtra("payment_method", "google_pay")
        }

    }

    /**
     * A null throwable leaves out error_message, while psp and payment_method are still sent.
     */
    fun onGooglePayAddFailed(throwable: Throwable?) {
        trackEvent("Payment Method Added Unsuccessfully") {
            putExtra("source", paymentSource.toSourceName())
            throwable?.let {
                // For example, an HttpException with status 404 is reported as "Http error: 404".
                putExtra("error_message", errorCodeOf(it))
            }
            putExtra("psp", "Adyen")
            putExtra("payment_method", "google_pay")
        }
    }

    fun onPaypalDialogueShown() {
        trackEvent("PayPal Dialogue Shown")
    }

    fun onPaypalOkayPressed() {
        trackEvent("PayPal Dialogue - Okay Pressed")
    }

    fun onPaypalCancelPressed() {
        trackEvent("PayPal Dialogue - Cancel Pressed")
    }

    fun onPaypalPaymentAdded() {
        trackEvent("Payment Method Added Successfully") {
            putExtra("source", paymentSource.toSourceName())
            // The PayPal events report Braintree as psp, which separates them from the Adyen
            // events that share the same name.
            putExtra("psp", "Braintree")
            putExtra("payment_method", "paypal")
        }
    }

    fun onPaypalCancelled() {
        // Carries only psp and no source, unlike onPaypalAddFailed.
        trackEvent("PayPal Cancelled") {
            putExtra("psp", "Braintree")
        }
    }

    fun onPaypalAddFailed() {
        trackEvent("Payment Method Added Unsuccessfully") {
            putExtra("source", paymentSource.toSourceName())
            putExtra("psp", "Braintree")
            putExtra("payment_method", "paypal")
        }
    }

    override fun trackDrateZoIntroShown(source: DrateZoAnalyticsTracker.DrateZoSource) {
        // Forwards only the source's value string; the event name is set in trackDrateZoSeen.
        trackDrateZoSeen(source.value)
    }

    override fun trackDrateZoIntroFinished() {
        trackEvent("Fair Pricing Onboarding Completed")
    }

    override fun trackReEnterCardDetails(code: String, subCode: String?) {
        trackEvent("Re-Enter Card Details From Payment Error Clicked") {
            putExtra("error_code", code)
            // The subcode key is omitted when it is null. The same pattern appears in
            // trackAddPayment, trackChangePaymentMethod and onPaymentErrorShown.
            subCode?.let {
                putExtra("error_subcode", it)
            }
        }
    }

    override fun trackAddCardClicked() {
        trackEvent("Add Payment Method")
    }

    override fun trackAddPayment(code: String, subCode: String?) {
        trackEvent("Add Payment Method From Payment Error Clicked") {
            putExtra("error_code", code)
            subCode?.let {
                putExtra("error_subcode", it)
            }
        }
    }

    override fun trackChangePaymentMethod(code: String, subCode: String?) {
        trackEvent("Change Payment Method From Payment Error Clicked") {
            putExtra("error_code", code)
            subCode?.let {
                putExtra("error_subcode", it)
            }
        }
    }

    /**
     * Here source comes from the TrackingAction argument, not from paymentSource, so
     * setPaymentSource does not affect this event.
     */
    fun onPaymentErrorShown(
        errorCode: String,
        errorSubcode: String?,
        source: TrackingAction,
    ) {
        trackEvent("Payment Error Shown") {
            putExtra("error_code", errorCode)
            errorSubcode?.let {
                putExtra("error_subcode", it)
            }
            putExtra("source", source.value)
        }
    }

    fun onTokenizationStarted(paymentMethodBrand: String?) {
        trackEvent("Payment Method Tokenization Started") {
            putExtra("source", paymentSource.toSourceName())
            paymentMethodBrand?.let {
                putExtra("payment_method", it)
            }
        }
    }

    /**
     * Same event name as the other failure methods, but error_message is required here, unlike
     * onGooglePayAddFailed where it may be absent.
     */
    override fun trackPaymentFailed(paymentMethod: String?, errorMessage: String) {
        trackEvent("Payment Method Added Unsuccessfully") {
            putExtra("source", paymentSource.toSourceName())
            // Same empty-string rule as trackPaymentCompleted. The key is always present even when
            // the brand is unknown.
            putExtra("payment_method", paymentMethod ?: "")
            putExtra("error_message", errorMessage)
            putExtra("psp", "Adyen")
        }
    }

    /**
     * Shares its event name with onPaymentListShown. Only psp, Adyen here versus Transit there,
     * tells the two apart.
     */
    fun onOtherOptionsShown(paymentMethodsAvailable: Boolean) {
        trackEvent("List of Payment shown") {
            putExtra("other_payment_options_available", paymentMethodsAvailable)
            putExtra("psp", "Adyen")
        }
    }

    fun onPaymentListShown() {
        trackEvent("List of Payment shown") {
            // Always reports true, whatever the list actually contains.
            putExtra("other_payment_options_available", true)
            putExtra("psp", "Transit")
        }
    }

    fun onOutstandingPaymentPopupShown() {
        trackEvent("Payment Retry - Outstanding Payment Popup Shown")
    }

    fun onAdditionalMethodsCancelled() {
        trackEvent("Additional Payment Methods Screen Cancelled") {
            putExtra("source", paymentSource.toSourceName())
        }
    }

    /**
     * Reports brand.brandName, so the value depends on PaymentDetail.Brand, not on the mapping in
     * this class.
     */
    override fun trackPaymentMethodDeleted(brand: PaymentDetail.Brand) {
        trackEvent("Payment Method Deleted Successfully") {
            putExtra("payment_method", brand.brandName)
        }
    }

    override fun trackPaymentMethodDeletionFailed(
        brand: PaymentDetail.Brand,
        errorCode: String
    ) {
        trackEvent("Payment Method Deleted Unsuccessfully") {
            putExtra("payment_method", brand.brandName)
            putExtra("error_message", errorCode)
        }
    }

    fun onMapCompletePaymentViewed() {
        trackEvent("Map Complete Payment Viewed")
    }

    /**
     * Used only by trackDrateZoIntroShown, with the source supplied by the caller.
     */
    private fun trackDrateZoSeen(source: String) {
        trackEvent("Fair Pricing Onboarding Seen") {
            putExtra("source", source)
        }
    }

    /**
     * Branches are tried in order and the first match wins. A NetworkError yields text like
     * "Network error: <errorCode> (<name>)". Anything else falls back to its message, or to
     * toString() when the message is null.
     */
    private fun errorCodeOf(error: Throwable): String = when (error) {
        is ApiError -> error.code
        is HttpException -> "Http error: ${error.code()}"
        is NetworkError -> "Network error: ${error.errorCode} (${error.name})"
        else -> error.message ?: error.toString()
    }

    // Maps an Adyen payment method type to the value reported in tracking events
    private fun toAdyenBrandValue(adyenPaymentMethod: String): String = when (adyenPaymentMethod) {
        "scheme" -> PaymentMethodType.CREDIT_CARD.value
        "googlepay" -> PaymentMethodType.GOOGLE_PAY.value
        else -> PaymentMethodType.UNKNOWN.value
    }

    /**
     * Every value other than MAP, including DEFAULT, collapses to "payment_screen_settings".
     */
    private fun PaymentUserSource.toSourceName() = when (this) {
        PaymentUserSource.MAP -> "map"
        else -> "payment_screen_settings"
    }

    /**
     * Supplies the strings used by toAdyenBrandValue. CREDIT_CARD's value matches the "creditcard"
     * literal sent by onCreditCardAdded, so both paths report the same payment_method.
     */
    enum class PaymentMethodType(val value: String) {
        CREDIT_CARD("creditcard"),
        GOOGLE_PAY("googlepay"),
        UNKNOWN("unknown"),
    }

    companion object
}
