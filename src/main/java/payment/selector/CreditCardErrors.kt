/*
 * Holds one optional validation result per card field, and null means that field has none yet.
 */
package payment.selector

import card.validation.ValidationResult

data class CreditCardErrors(
    var cardNumberValidationResult: ValidationResult? = null,
    var expirationDateValidationResult: ValidationResult? = null,
    var cvcValidationResult: ValidationResult? = null,
    var nameValidationResult: ValidationResult? = null,
)
