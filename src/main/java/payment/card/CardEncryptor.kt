/*
 * Builds an unencrypted card from the entered card fields, encrypts it with the Adyen client-side
 * encryption library under the given public key, and returns the encrypted values as
 * EncryptedCardData, turning library encryption errors into a payment encryption error.
 */
package payment.card

import cardinput.CardInputParams
import com.adyen.checkout.cse.CardEncrypter
import com.adyen.checkout.cse.UnencryptedCard
import com.adyen.checkout.cse.exception.EncryptionException
import payment2.EncryptedCardData
import payment.PaymentError

class CardEncryptor {

    fun encryptCard(
        cardInputParams: CardInputParams,
        adyenEncryptionPublicKey: String
    ): EncryptedCardData {
        val unencryptedCard = UnencryptedCard.Builder()
            .setNumber(cardInputParams.cardNumber)
            .setExpiryMonth(cardInputParams.expiryMonth)
            .setExpiryYear(cardInputParams.expiryYear)
            .setCvc(cardInputParams.cvc)
            .setHolderName(cardInputParams.holderName)
            .build()

        return try {
            CardEncrypter.encryptFields(unencryptedCard, adyenEncryptionPublicKey)
                .let {
                    EncryptedCardData(
                        encryptedCardNumber = it.encryptedCardNumber.orEmpty(),
                        encryptedExpiryMonth = it.encryptedExpiryMonth.orEmpty(),
                        encryptedExpiryYear = it.encryptedExpiryYear.orEmpty(),
                        encryptedSecurityCode = it.encryptedSecurityCode.orEmpty(),
                        holderName = unencryptedCard.cardHolderName.orEmpty()
                    )
                }
        } catch (e: EncryptionException) {
            // The library exception is kept as the cause so callers can see why encryption failed.
            throw PaymentError.Encryption.Failure(e)
        }
    }
}
