/*
 * Holds mutable card form input, with every field starting as an empty string.
 */
package payment.selector

data class CreditCardParams(
    var cardNumber: String = "",
    var expirationDate: String = "",
    var expirationMonth: String = "",
    var expirationYear: String = "",
    var cvc: String = "",
    var cardHolderName: String = "",
)
