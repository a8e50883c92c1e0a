/*
 * Formats expiry input as MM/YY, reports its validity after each edit, and signals the CVC field
 * once a full valid date is entered.
 */
package cardinput

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import card.model.FormField
import card.validation.CardNumberValidator
import card.validation.ValidationResult

class ExpirationDateTextWatcher(
    private val onExpirationDateValidationChange: (ValidationResult) -> Unit,
    private val onFieldInputCompletion: (FormField) -> Unit
) : TextWatcher {
    private var formattedText = ""
    private var previousText = ""

    override fun beforeTextChanged(sequence: CharSequence, start: Int, count: Int, after: Int) {
        previousText = sequence.toString()
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable) {
        val text = editable.toString()

        if (text != formattedText) {
            var formatted = text.replace(CardNumberValidator.nonDigitRegex, "")

            // A single month digit above 1 gets a leading zero
            if (previousText.isEmpty() && (2..9).map { it.toString() }.contains(formatted)) {
                // This only happens when the field was empty before the edit: typing "5" becomes
                // "05", while "1" waits for a second digit.
                formatted = "0$formatted"
            }

            // Beyond four digits formattedText keeps its old value, so the replace below restores
            // the earlier text and drops the extra digit; "1234" becomes "12/34".
            if (formatted.length <= 4) {
                formattedText = formatted.chunked(2).joinToString("/")
                editable.filters = arrayOf<InputFilter>()
            }

            // Rewriting re-enters this watcher; the text then equals formattedText, so this block
            // is skipped.
            editable.replace(0, editable.length, formattedText, 0, formattedText.length)
        }

        val validation = CardNumberValidator.validateExpiration(formattedText)
        onExpirationDateValidationChange(validation)

        // Five characters is a full MM/YY.
        if (formattedText.length == 5 && validation == ValidationResult.VALID) {
            onFieldInputCompletion(FormField.CVC)
        }
    }
}
