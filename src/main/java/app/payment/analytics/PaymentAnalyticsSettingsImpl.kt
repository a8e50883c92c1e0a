package app.payment.analytics

import analytics.PaymentAnalyticsSettings

/**
 * Bound once in `paymentModule` as [PaymentAnalyticsSettings]; no file reads it yet.
 */
class PaymentAnalyticsSettingsImpl : PaymentAnalyticsSettings
