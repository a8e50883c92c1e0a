package missingdetails.domain

import app.coroutines.CoroutineDispatchers
import app.countryflags.FlagResolver
import app.location.LocationGeocoder
import app.location.UserLocationRepository
import kotlinx.coroutines.withContext
import missingdetails.usecase.GetHeaderIllustrationResUseCase

/**
 * The header's illustration is the flag of the country the rider is in (as the welcome header
 * shows it); it fails when the location or its country cannot be had.
 */
class MissingPersonalDetailsRepositoryImpl(
    private val geocoderDataSource: LocationGeocoder,
    private val userLocationRepository: UserLocationRepository,
    private val placeSource: FlagResolver,
    private val dispatchers: CoroutineDispatchers,
) : GetHeaderIllustrationResUseCase {

    override suspend fun invoke(): Int = withContext(dispatchers.ioDispatcher()) {
        val location = userLocationRepository.fetchUserLocation().blockingGet()
        placeSource.getFlagResource(geocoderDataSource.resolveCountryCode(location).blockingGet())
    }
}
