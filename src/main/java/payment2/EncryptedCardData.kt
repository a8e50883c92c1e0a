package payment2

/**
 * Card fields encrypted with the card provider's public key; the holder name stays plain.
 */
data class EncryptedCardData(
    val encryptedCardNumber: String,
    val encryptedExpiryMonth: String,
    val encryptedExpiryYear: String,
    val encryptedSecurityCode: String,
    val holderName: String
)
