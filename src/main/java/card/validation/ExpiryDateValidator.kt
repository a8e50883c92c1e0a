package card.validation

import android.icu.util.Calendar

class ExpiryDateValidator {

	// Expects a two-digit month and a two-digit year; dates more than 30 years ahead are rejected.
	fun validate(monthPart: String, yearPart: String): ValidationResult {
		// Parsing runs before the length checks, so empty or non-numeric input returns INVALID
		// here.
		val expirationMonth = monthPart.toIntOrNull() ?: return ValidationResult.INVALID
		val expirationYear = yearPart.toIntOrNull() ?: return ValidationResult.INVALID

		val calendar = Calendar.getInstance()
		// Compared on two digits, so with a current year of 2024 this is 24.
		val currentYearTwoDigits = calendar.get(Calendar.YEAR) % 100
		val currentMonth = calendar.get(Calendar.MONTH) + 1

		return when {
			monthPart.isEmpty() || monthPart.length < 2 || expirationMonth !in 1..12 ->
				ValidationResult.INVALID

			yearPart.isEmpty() || yearPart.length < 2 ->
				ValidationResult.INVALID

			expirationYear == currentYearTwoDigits && expirationMonth < currentMonth ->
				ValidationResult.INVALID

			expirationYear > currentYearTwoDigits + 30 ->
				ValidationResult.INVALID

			// A year below the current one counts as wrapped into the next century: with current
			// 24, input 10 is 86 years ahead and invalid, but only when that exceeds 30.
			expirationYear < currentYearTwoDigits ->
				if (expirationYear + 100 - currentYearTwoDigits > 30)
					ValidationResult.INVALID
				else
					ValidationResult.VALID

			else -> ValidationResult.VALID
		}
	}
}
