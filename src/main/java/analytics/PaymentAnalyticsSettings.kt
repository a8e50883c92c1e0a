package analytics

/**
 * The payment analytics settings, bound in `paymentModule`; no file calls a member of it yet.
 */
interface PaymentAnalyticsSettings
