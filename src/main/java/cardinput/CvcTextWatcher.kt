/*
 * Keeps a CVC field digit-only and reports after each edit whether it is long enough. Non-digits
 * are stripped, the field is rewritten when its text differs from the last cleaned value, and then
 * validity goes to the callback.
 */
package cardinput

import android.text.Editable
import android.text.TextWatcher
import card.model.CardType
import card.validation.CardNumberValidator
import card.validation.ValidationResult

class CvcTextWatcher(
    private val cardType: CardType?,
    private val onCvcValidationChange: (ValidationResult) -> Unit
) : TextWatcher {
    private var previousText = ""

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable) {
        val text = editable.toString()

        // Rewriting the editable calls this watcher again; the cleaned text then equals
        // previousText, which stops the recursion.
        if (text != previousText) {
            val formatted = text.replace(CardNumberValidator.nonDigitRegex, "")
            previousText = formatted
            editable.replace(0, editable.length, formatted, 0, formatted.length)
        }

        when {
            // Check against card-specific CVC length
            editable.length >= cardType?.cvcMinLength ?: 3 -> {
                onCvcValidationChange(ValidationResult.VALID)
            }
            else -> {
                onCvcValidationChange(ValidationResult.INVALID)
            }
        }
    }
}
