/*
 * Stateless card checks: findCardType picks a CardType by number prefix, and validate gives
 * INVALID for unsupported types, PARTIAL for numbers under maxLength and otherwise the Luhn
 * result. validateExpiration hands a month/year string to ExpiryDateValidator.
 */
package card.validation

import android.icu.util.Calendar
import card.model.CardType

object CardNumberValidator {

	/**
	 * Matches one non-digit character; nonDigitRegex shares this compiled instance.
	 */
	private val NON_DIGIT_REGEX = "[^\\d]".toRegex()

	val nonDigitRegex: Regex get() = NON_DIGIT_REGEX

	fun sortedByPrefix(cardTypes: Array<CardType>) =
		cardTypes.sortedWith(PrefixLengthComparator())

	// Descending by findMaxPrefixLength; card types without a value come last.
	private class PrefixLengthComparator : Comparator<CardType> {
		override fun compare(o1: CardType, o2: CardType) =
			compareValues(findMaxPrefixLength(o2.prefixRanges), findMaxPrefixLength(o1.prefixRanges))
	}

	/**
	 * Returns the largest range end, not a digit count: 4..4 and 51..55 give 55, and an empty list
	 * gives null.
	 */
	fun findMaxPrefixLength(list: List<IntRange>) =
		list.maxByOrNull { it.last }?.last

	/**
	 * Each number in each range is tried as a text prefix, so 51..55 tests "51" through "55"; the
	 * first match in sorted order wins, and the result is null if nothing matches.
	 */
	fun findCardType(cardNumber: String): CardType? =
		sortedByPrefix(CardType.values()).find { cardType ->
			cardType.prefixRanges.any { it.any { prefix -> cardNumber.startsWith(prefix.toString()) } }
		}

	fun removeSpaces(value: String) = value.replace(" ", "")

	// Places a two-digit year between 79 years back and 20 years ahead of the current year.
	fun expandYear(inputYear: Int): String {
		// Holds the full calendar year; with century C, input 50 gives C+50, or C-50 if that
		// exceeds this year plus 20.
		val currentYearTwoDigits = Calendar.getInstance().get(Calendar.YEAR)
		val currentCentury = (currentYearTwoDigits / 100) * 100

		val expandedYear = inputYear + currentCentury
		val tooFarInTheFuture = expandedYear > currentYearTwoDigits + 20
		val tooFarInThePast = expandedYear < currentYearTwoDigits - 79
		return when {
			tooFarInTheFuture -> {
				(expandedYear - 100).toString()
			}

			tooFarInThePast -> {
				(expandedYear + 100).toString()
			}

			else -> {
				expandedYear.toString()
			}
		}
	}

	/**
	 * Only the first two "/" parts count; "12/" leaves an empty year, which ExpiryDateValidator
	 * rejects.
	 */
	fun validateExpiration(expirationDate: String): ValidationResult {
		val parts = expirationDate.split("/")
		if (parts.size < 2) {
			return ValidationResult.INVALID
		}
		val monthPart = parts[0]
		val yearPart = parts[1]
		return ExpiryDateValidator().validate(monthPart, yearPart)
	}

	fun validate(cardNumber: String, cardType: CardType?, omitLengthCheck: Boolean = false): ValidationResult {
		val typeSupported = isCardTypeSupported(cardType)

		return when {
			!typeSupported -> ValidationResult.INVALID
			omitLengthCheck -> validateLuhn(cardNumber)
			// cardType is non-null here, since the first branch already returned INVALID for null;
			// the length includes any spaces.
			cardNumber.length < (cardType?.maxLength ?: 20) -> ValidationResult.PARTIAL
			else -> validateLuhn(cardNumber)
		}
	}

	// Luhn checksum over the digits; whitespace is ignored, any other non-digit makes the number invalid.
	fun validateLuhn(cardNumber: String): ValidationResult {
		val cardNumberProcessed = cardNumber.filterNot { it.isWhitespace() }
		val (digitsOnly, nonDigits) = cardNumberProcessed.partition { c -> c.isDigit() }

		// Every second digit from the right, if below 9, becomes (d*2)%9: "18" reversed is 8,1,
		// giving 8+2=10, so VALID.
		return when {
			digitsOnly.length <= 1 || nonDigits.isNotEmpty() ->
				ValidationResult.INVALID

			else -> digitsOnly
				.map { it.digitToInt() - '0'.digitToInt() }
				.reversed()
				.mapIndexed { index, value -> if (index % 2 == 1 && value < 9) (value * 2) % 9 else value }
				.sum().let { sum ->
					if (sum % 10 == 0) ValidationResult.VALID else ValidationResult.INVALID
				}
		}
	}

	fun isCardTypeSupported(cardType: CardType?) = cardType?.isSupported ?: false
}
