package app.payment.cache

/**
 * The payment cache, bound in `paymentModule` (a new one on each get); no file calls a member of it yet.
 */
interface PaymentCache
