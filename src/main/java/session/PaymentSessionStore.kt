package session

import store.SessionStore

/**
 * Bound once in `paymentModule`, also as [SessionStore]; no file reads it yet.
 */
class PaymentSessionStore : SessionStore
