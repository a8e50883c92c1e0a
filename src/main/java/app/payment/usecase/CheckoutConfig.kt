package app.payment.usecase

/**
 * The checkout's configuration, bound in `paymentModule`; no file calls a member of it yet.
 */
interface CheckoutConfig
