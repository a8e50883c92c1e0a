package cardinput

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.annotation.VisibleForTesting
import card.model.CardType
import card.model.FormField
import card.validation.CardNumberValidator
import card.validation.ValidationResult
import kotlin.math.min

/**
 * Card number formatter
 *
 * Formats card number according to your card type, dispatching itself after card type is found
 */
class CardNumberTextWatcher(
    private val editText: EditText,
    private val onCreditCardTypeDetected: (CardType?) -> Unit,
    private val onCreditCardValidationChange: (ValidationResult) -> Unit,
    private val onFieldInputCompletion: (FormField) -> Unit
) : TextWatcher {
    private var removedCount = 0
    private var previousText = ""

    override fun beforeTextChanged(sequence: CharSequence, start: Int, count: Int, after: Int) {
        // Stores the length of the incoming text, not the removed length. onTextChanged uses it to
        // slice out the inserted piece.
        removedCount = after
        // Kept for trimTrailingSpace and notifyCompletionIfValid, which compare against the text
        // before this edit.
        previousText = sequence.toString()
    }

    override fun afterTextChanged(editable: Editable?) {
        // No implementation
    }

    override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
        val textInput = sequence.toString()

        // Blank input is left as is; the callbacks are told that no card type or number is present.
        if (textInput.isBlank()) {
            onCreditCardTypeDetected(null)
            validateCardNumber(EMPTY_STRING, null)
            return
        }

        // beforeSelection holds the value before selection
        // changeSelection is the piece inserted by the current change
        // afterSelection is the remaining part

        // from the start, to where the user is now
        val beforeSelection = textInput.substring(0, start)
        // from where the user is now, to the end of the inserted characters
        val changeSelection = textInput.substring(start, start + removedCount)
        // from the end of the inserted characters, to the end
        val afterSelection = textInput.substring(start + removedCount)

        // value before the current user input
        val valueBeforeInput = beforeSelection + changeSelection

        // When a deletion hit only a space, the digit before it is dropped too, so the backspace
        // has a visible effect.
        val trimInput = getTextPair(
            trimTrailingSpace(count, start, beforeSelection),
            changeSelection,
            afterSelection
        )

        val (newInput, newTextClean) = trimInput
        // The type is detected from every digit in the field, so text after the caret also affects
        // it.
        val cardType = CardNumberValidator.findCardType(newTextClean)
        onCreditCardTypeDetected(cardType)

        // Shifts the caret by the net change in digits before it. For example, start 4,
        // removedCount 1, valueBeforeInput of length 5 and newInput of length 5 give position 5.
        val cursorPosition = start + removedCount - valueBeforeInput.length + newInput.length
        val inputResult = formatWithSpaces(newTextClean, cursorPosition, cardType)

        val (newText, newCursorPosition) = inputResult
        val formattedNoSpaces = CardNumberValidator.removeSpaces(newText)

        val validation = validateCardNumber(formattedNoSpaces, cardType)
        // The text is written before the completion callback runs, so a focus change happens on
        // formatted text.
        setTextKeepingCursor(newText, newCursorPosition)
        notifyCompletionIfValid(formattedNoSpaces, cardType, validation)
    }

    /**
     * Gets the position for spaces to be inserted, based on detected card type
     * Each position is the cumulative sum of the card type's block sizes
     *
     * @return list of spaces positions
     */
    @VisibleForTesting
    fun getSpacePositions(cardType: CardType?): List<Int> {
        // Block sizes 4,4,4,4 give space positions 4,8,12,16.
        val blockSizes = cardType?.blockSizes ?: CardType.defaultBlockSizes()
        val positions = mutableListOf<Int>()
        for (i in blockSizes.indices) {
            if (i == 0) {
                positions.add(blockSizes[i])
            } else {
                // Cumulative sum: each position is the previous position plus current block size
                positions.add(blockSizes[i] + positions[i - 1])
            }
        }
        return positions
    }

    /**
     * Executes the pairing of possible typed before, selected from and typed after text,
     * then builds the complete number up to user input
     *
     * @return pair of the digits up to the user input and all the digits
     */
    @VisibleForTesting
    fun getTextPair(
        prefix: String,
        inserted: String,
        suffix: String
    ) = Pair(
        prefix.replace(CardNumberValidator.nonDigitRegex, EMPTY_STRING) +
            inserted.replace(CardNumberValidator.nonDigitRegex, EMPTY_STRING),
        prefix.replace(CardNumberValidator.nonDigitRegex, EMPTY_STRING) +
            inserted.replace(CardNumberValidator.nonDigitRegex, EMPTY_STRING) +
            suffix.replace(CardNumberValidator.nonDigitRegex, EMPTY_STRING)
    )

    /**
     * Formats the number inserting spaces at the card type's space positions
     *
     * @param cursorPosition in which position the user is editing the number
     * @return pair containing the result of formatting process and the selection position
     */
    @VisibleForTesting
    fun formatWithSpaces(newTextClean: String, cursorPosition: Int, cardType: CardType?): Pair<String, Int> {
        val buffer = StringBuilder()
        var spaces = 0
        val spacesPositions = getSpacePositions(cardType)
        // Use card-specific max length
        val maxInputSize = cardType?.maxLength ?: 20
        // Input past the type's maximum length, or 20 with no type, is cut off.
        val iterationLimit = min(newTextClean.length, maxInputSize)
        for (index in 0 until iterationLimit) {
            buffer.append(newTextClean[index])
            // No space is added after the last digit, so a trailing space never appears after a
            // full block.
            if (index + 1 in spacesPositions && index < iterationLimit - 1) {
                buffer.append(CHAR_SPACE)
                // Only spaces added before the caret move the caret.
                if (index < cursorPosition) {
                    spaces += 1
                }
            }
        }
        val newSelection = cursorPosition + spaces
        val resultString = buffer.toString()
        // Clamped so that setSelection never gets an index past the end of the text.
        return Pair(resultString, if (newSelection > resultString.length) resultString.length else newSelection)
    }

    /**
     * Guarantee that space won't be deleted
     *
     * @return the text before the selection without the trailing space when a space was deleted
     */
    @VisibleForTesting
    fun trimTrailingSpace(replacedCharacters: Int, startIndex: Int, prefix: String) = if (
        removedCount == 0 && replacedCharacters == 0 &&
        previousText[startIndex] == CHAR_SPACE && startIndex > 0
    ) {
        prefix.substring(0, prefix.length - 1)
    } else {
        prefix
    }

    /**
     * Reset listener to avoid recursive calls from input change inside the TextWatcher
     *
     * When we set the text programmatically, it dispatch itself again to the listener
     * We remove it here and after set it again
     */
    @VisibleForTesting
    fun setTextKeepingCursor(newText: String, cursorPosition: Int) {
        editText.apply {
            // Without detaching the listener, setText would call onTextChanged again and recurse.
            removeTextChangedListener(this@CardNumberTextWatcher)
            setText(newText)
            addTextChangedListener(this@CardNumberTextWatcher)
            // The selection is set after setText because setText moves the caret.
            setSelection(cursorPosition)
        }
    }

    /**
     * Validate the card number and return the validation result, by communicating it via callback
     *
     * @return validation result
     */
    @VisibleForTesting
    fun validateCardNumber(formattedNoSpaces: String, cardType: CardType?): ValidationResult {
        val validation = CardNumberValidator.validate(formattedNoSpaces, cardType)
        onCreditCardValidationChange(validation)
        return validation
    }

    /**
     * Notify card number's input complete if card number is valid
     *
     * Completes only when the number of chars increased by exactly one
     * compared to previous text length.
     */
    @VisibleForTesting
    fun notifyCompletionIfValid(number: String, cardType: CardType?, validation: ValidationResult) {
        val textLength = number.length
        val previousLength = CardNumberValidator.removeSpaces(previousText).length
        // The length, the previous length plus one, and VALID must all match. Pasting a full
        // number, or re-editing one, does not move focus.
        if (
            textLength == cardType?.maxLength ?: 20 &&
            previousLength == textLength - 1 &&
            validation == ValidationResult.VALID
        ) {
            onFieldInputCompletion(FormField.EXPIRATION_DATE)
        }
    }

    companion object {
        private const val EMPTY_STRING = ""
        private const val CHAR_SPACE = ' '
    }
}
