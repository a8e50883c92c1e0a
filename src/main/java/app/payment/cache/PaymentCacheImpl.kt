package app.payment.cache

/**
 * Bound in `paymentModule` as [PaymentCache]; no file reads it yet.
 */
class PaymentCacheImpl : PaymentCache
