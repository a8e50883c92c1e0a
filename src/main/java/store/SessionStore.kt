package store

/**
 * The payment session, bound in `paymentModule` to `session.PaymentSessionStore`; no file calls a member
 * of it yet.
 */
interface SessionStore
