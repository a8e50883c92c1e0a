package cardinput

/**
 * The card as entered, before it is encrypted.
 */
data class CardInputParams(
    val cardNumber: String,
    val expiryMonth: String,
    val expiryYear: String,
    val cvc: String,
    val holderName: String
)
