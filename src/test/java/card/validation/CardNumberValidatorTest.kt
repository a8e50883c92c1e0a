/*
 * Checks CardNumberValidator's card type detection and its three validation outcomes.
 */
package card.validation

import card.model.CardType
import org.junit.Assert.assertEquals
import org.junit.Test

class CardNumberValidatorTest {

    @Test
    fun visaNumberIsDetectedAndCheckedByLuhn() {
        // The leading 4 is detected as VISA.
        val type = CardNumberValidator.findCardType("4111111111111111")

        assertEquals(CardType.VISA, type)
        assertEquals(ValidationResult.VALID, CardNumberValidator.validate("4111111111111111", type))
        // Changing the last digit from 1 to 2 fails the Luhn checksum.
        assertEquals(ValidationResult.INVALID, CardNumberValidator.validate("4111111111111112", type))
        // A six-digit prefix is PARTIAL, not INVALID.
        assertEquals(ValidationResult.PARTIAL, CardNumberValidator.validate("411111", type))
    }

    @Test
    fun numberWithoutKnownTypeIsInvalid() {
        // With no card type given, the number is INVALID whatever its digits.
        assertEquals(ValidationResult.INVALID, CardNumberValidator.validate("9111111111111111", null))
    }
}
