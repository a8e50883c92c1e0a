package app.pricing.parse

import app.result.Localization
import java.util.Locale
import kotlin.math.floor
import kotlin.math.roundToInt
import timber.log.Timber

private val EMAIL_PATTERN = Regex(
    "^[-!#\$%&'*+\\=?^_`{}|~0-9A-Za-z]+(\\.[-!#\$%&'*+\\=?^_`{}|~0-9A-Za-z]+)*@((?:[A-Za-z0-9](?:[A-Za-z0-9-]{0,61}[A-Za-z0-9])?\\.)+)(?:[A-Za-z0-9-]{2,63}(?<!-))\\Z",
)

/**
 * Capitalizes the first character using the device's default locale.
 */
fun String.capitalizeFirst(): String =
    if (isNotEmpty()) {
        val charAt0 = this[0]
        // Only a lowercase first char is changed; others, such as digits, are kept unchanged.
        val maybeUpperCase = charAt0.takeIf { it.isLowerCase() }?.uppercase(Locale.getDefault())
            ?: charAt0.toString()
        StringBuilder()
            .append(maybeUpperCase)
            .append(substring(1))
            .toString()
    } else {
        this
    }

/**
 * Validates an email address. Note: this method doesn't take in to account the https://wikipedia.org/wiki/Top-level_domain list
 */
fun String.isValidEmail(locale: Locale = Localization.defaultLocale): Boolean {
    // Trimmed and lowercased before matching, so surrounding spaces and uppercase letters still
    // pass.
    val email = this.toLowerCaseLocale(locale)
    // An empty string is rejected before the regex runs.
    return email.isNotEmpty() && EMAIL_PATTERN.matches(email)
}

fun String.toLowerCaseLocale(locale: Locale = Localization.defaultLocale): String =
    this.trim().lowercase(locale)

/**
 * Returns null only for the empty string; blank strings are kept.
 */
fun String.nullIfEmpty(): String? = takeIf { it.isNotEmpty() }

fun String.stripDecimalZeros(): String {
    return try {
        val d = toDouble()
        val floor = floor(d)
        // "5.0" becomes "5", "5.50" stays as given; strings that do not parse come back unchanged.
        if (d == floor) floor.roundToInt().toString() else this
    } catch (e: NumberFormatException) {
        // Cannot format double string
        Timber.d(e)
        this
    }
}

/**
 * Parses this string as an [Int], or returns -1 if it is not a valid number.
 */
fun String.toIntOrMinusOne(): Int {
    return toIntOrNull() ?: -1
}

/**
 * The address as typed, without the spaces around it that keyboards and autofill leave.
 */
fun String.sanitizeEmail(): String = trim()
