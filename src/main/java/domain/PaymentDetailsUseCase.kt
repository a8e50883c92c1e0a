package domain

/**
 * The payment details, bound in `paymentModule`; no file calls a member of it yet.
 */
interface PaymentDetailsUseCase
