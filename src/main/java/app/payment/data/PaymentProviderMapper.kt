package app.payment.data

/**
 * Bound once in `paymentModule`; no file reads it yet.
 */
class PaymentProviderMapper
