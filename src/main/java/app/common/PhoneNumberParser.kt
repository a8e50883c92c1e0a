/*
 * Parses a phone number string through libphonenumber and wraps the result in a ParsedPhoneNumber,
 * with the work scheduled by subscribeOnIo and observeOnMain.
 */
package app.common

import android.content.Context
import app.result.observeOnMain
import app.result.subscribeOnIo
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.reactivex.Single

/**
 * Parses phone numbers with libphonenumber; parse failures are emitted as errors.
 */
class PhoneNumberParser(private val context: Context) {
    fun parseNumberAsync(
            numberToParse: String,
            defaultRegion: String? = null
    ): Single<ParsedPhoneNumber> {
        // Parsing waits until subscription; an exception thrown by parse, for example on
        // unparseable text or on a null region with no leading plus sign, reaches subscribers as
        // an error because Single.create forwards exceptions thrown in its body.
        val single = Single.create<ParsedPhoneNumber> { emitter ->
            val phoneNumber =
                    PhoneNumberUtil.createInstance(context).parse(numberToParse, defaultRegion)
            emitter.onSuccess(
                    ParsedPhoneNumber(phoneNumber!!)
            )
        }
        return single
                .subscribeOnIo()
                .observeOnMain()
    }
}
