package card

/**
 * The payment cards, bound in `paymentModule` to `app.payment.model.PaymentCardRepository`; no file calls
 * a member of it yet.
 */
interface PaymentCardSource
