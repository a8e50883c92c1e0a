package analytics

/**
 * The payment analytics, bound to `app.payment.analytics.PaymentAnalyticsPresenter` in
 * `paymentModule`; no file calls a member of it yet.
 */
interface PaymentAnalytics
