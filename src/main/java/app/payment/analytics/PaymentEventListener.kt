package app.payment.analytics

/**
 * The payment events' listener, bound to [PaymentAnalyticsPresenter] in `paymentModule`; no file
 * calls a member of it yet.
 */
interface PaymentEventListener
