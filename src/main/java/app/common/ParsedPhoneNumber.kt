package app.common

import io.michaelrocks.libphonenumber.android.Phonenumber

/**
 * Exposes only the country code and national number of the wrapped libphonenumber result.
 */
class ParsedPhoneNumber(private val wrapped: Phonenumber.PhoneNumber) {
    /**
     * The country code of the phone number.
     */
    fun countryCode(): Int = wrapped.countryCode

    /**
     * The national (significant) number.
     */
    fun nationalNumber(): Long = wrapped.nationalNumber
}
