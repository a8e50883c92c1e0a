/*
 * Gives a phone number as an RxJava Single that emits one string.
 */
package app.phone

import io.reactivex.Single

interface PhoneNumberProvider {
    val phoneNumber: Single<String>
}
