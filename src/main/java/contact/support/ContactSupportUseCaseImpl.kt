package contact.support

import app.config2.ConfigurationRefresher
import app.location.LocationTextSource
import domain.ContactSupportUseCase
import io.reactivex.b0
import io.reactivex.schedulers.Schedulers

class ContactSupportUseCaseImpl(private val configurationUseCase: ConfigurationRefresher,
                                private val locationCountryCodeRepository: LocationTextSource): ContactSupportUseCase {
    override fun getPhoneNumber(): b0<String> {
        // Emits only after both location text and configuration succeed; either failure falls
        // through to onErrorReturn.
        return b0.zip(
            locationCountryCodeRepository.getCurrentLocationText(),
            configurationUseCase.configuration,
            { countryCode, configuration ->
                configuration.supportNumber.let {
                    // Lookup order is exact country code, then the "Default" entry, then the fixed
                    // number.
                    when {
                        it.containsKey(countryCode) -> it.getValue(countryCode)
                        it.containsKey("Default") -> it.getValue("Default")
                        else -> "+49 30 555 000 00"
                    }
                }
            }
        ).R(Schedulers.c())
            .onErrorReturn({"+49 30 555 000 00"})
    }

    companion object
}
