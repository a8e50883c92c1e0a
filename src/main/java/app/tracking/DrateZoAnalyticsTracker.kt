package app.tracking

/**
 * Tracks the payment screens: the payment error sheet's actions, the payment method list and
 * selection, and the completion of an Adyen payment. `app.payment.analytics.PaymentAnalyticsPresenter`
 * implements it (its imports also name it `PaymentDrateZoContract`).
 */
interface DrateZoAnalyticsTracker {
    fun trackChangePaymentMethod(code: String, subCode: String?)

    fun trackAddPayment(code: String, subCode: String?)

    fun trackReEnterCardDetails(code: String, subCode: String?)

    fun trackPaymentCompleted(paymentMethod: String?)

    fun trackPaymentFailed(paymentMethod: String?, errorMessage: String)

    fun trackAddCardClicked()

    fun trackPaymentMethodSelected(newBrand: String, lastBrand: String)

    fun trackPaymentMethodSelectionError(lastBrand: String)

    /**
     * Where the fair pricing intro was opened from; `value` is what tracking receives.
     */
    enum class DrateZoSource(val value: String) { UNKNOWN("unknown"), RENTAL_SUMMARY_SCREEN("rental_summary") }
}
