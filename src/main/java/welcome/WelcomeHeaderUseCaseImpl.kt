/*
 * Builds the welcome header on the IO dispatcher from the user's position. It fetches the
 * location, reverse geocodes it to a country code and city name, and maps those into a flag
 * resource, a title and a fixed subtitle. An error from either the location fetch or the geocoding
 * skips the mapping and is handed to singleToSuspendable instead.
 */
package welcome

import app.coroutines.CoroutineDispatchers
import app.coroutines.singleToSuspendable
import app.location.LocationGeocoder
import app.location.UserLocationRepository
import app.resources.ResourceIds
import app.resources2.ResourceProvider
import app.result.TierResult
import app.welcome.model.WelcomeHeader
import app.countryflags.FlagResolver as CountryFlagContract
import kotlinx.coroutines.withContext

internal class WelcomeHeaderUseCaseImpl(
    private val geocoderManager: LocationGeocoder,
    private val locationUseCase: UserLocationRepository,
    private val countryFlagContract: CountryFlagContract,
    private val dispatcherProvider: CoroutineDispatchers,
    private val resourceProvider: ResourceProvider,
) : WelcomeHeaderUseCase {

    override suspend fun getHeader(): TierResult<WelcomeHeader> = withContext(dispatcherProvider.ioDispatcher()) {
        // Each stage runs only after the previous one succeeds, and the city name is passed as the
        // title string's format argument.
        locationUseCase.fetchUserLocation()
            .flatMap { location -> geocoderManager.reverseGeocode(location) }
            .map { countryCity ->
                WelcomeHeader(
                    countryFlag = countryFlagContract.getFlagResource(countryCity.countryCode),
                    title = resourceProvider.getStringWithArgs(
                        ResourceIds.welcome_header_title,
                        countryCity.cityName,
                    ),
                    subTitle = resourceProvider.getString(ResourceIds.welcome_header_subtitle),
                )
            }
            .singleToSuspendable()
    }
}
