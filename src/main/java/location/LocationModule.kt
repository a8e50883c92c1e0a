package location

import app.location.LocationGeocoder
import app.location.LocationTextSource
import app.location.UserLocationRepository
import koin.scope.b

val module = b {
    // One shared instance, also bound as LocationTextSource.
    single {
        CurrentCityRepository(
            get(),
            get(),
            get()
        )
    } b arrayOf(LocationTextSource::class)

    // A new LocationUseCase for each injection, also bound as UserLocationRepository.
    factory {
        LocationUseCase(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    } b arrayOf(UserLocationRepository::class)

    // A single geocoder, shared by CurrentCityRepository and LocationUseCase.
    single<LocationGeocoder> {
        GeocoderAddressResolver(
            get(),
            get(),
            get()
        )
    }
}
