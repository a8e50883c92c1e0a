package app.phone

import io.reactivex.b0

/**
 * Read-only source of the phone number, typed as b0 of String.
 */
interface PhoneNumberProvider {
    val phoneNumber: b0<String>
}
