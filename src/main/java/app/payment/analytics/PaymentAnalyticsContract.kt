package app.payment.analytics

import app.tracking.DrateZoAnalyticsTracker.DrateZoSource
import payment3.PaymentDetail

/**
 * Tracks the fair pricing intro and the deletion of a payment method; bound to
 * [PaymentAnalyticsPresenter] in `paymentModule`.
 */
interface PaymentAnalyticsContract {
    fun trackDrateZoIntroShown(source: DrateZoSource)

    fun trackDrateZoIntroFinished()

    fun trackPaymentMethodDeleted(brand: PaymentDetail.Brand)

    fun trackPaymentMethodDeletionFailed(brand: PaymentDetail.Brand, errorCode: String)
}
