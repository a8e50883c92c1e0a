/*
 * Finds the support phone number by pairing the current location text, used as a country key, with
 * the configured map of numbers per country. Both lookups run on the io scheduler, and any error
 * from either falls back to a fixed number.
 */
package contact.support

import app.config2.ConfigurationRefresher
import app.location.LocationTextSource
import domain.ContactSupportUseCase
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class ContactSupportUseCaseImpl(private val configurationUseCase: ConfigurationRefresher,
                                private val locationCountryCodeRepository: LocationTextSource): ContactSupportUseCase {
    override fun getPhoneNumber(): Single<String> {
        // zip emits only once both sources succeed; if either one fails, the whole Single fails.
        return Single.zip(
            locationCountryCodeRepository.getCurrentLocationText(),
            configurationUseCase.getConfiguration(),
            { countryCode, configuration ->
                configuration.supportNumber.let {
                    // An exact key match wins, then the "Default" entry, then the fixed number;
                    // for example, with "FR" missing and "Default" present, the Default value is
                    // returned.
                    when {
                        it.containsKey(countryCode) -> it.getValue(countryCode)
                        it.containsKey("Default") -> it.getValue("Default")
                        else -> "+49 30 555 000 00"
                    }
                }
            }
        ).subscribeOn(Schedulers.io())
            .onErrorReturn({"+49 30 555 000 00"})
    }

    companion object
}
