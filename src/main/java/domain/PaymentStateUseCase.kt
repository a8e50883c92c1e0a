package domain

/**
 * The payment state, as the payment registration model takes it; no file calls a member of it yet.
 */
interface PaymentStateUseCase
