package location

import app.location.LocationGeocoder
import app.location.LocationTextSource
import app.location.UserLocationRepository
import location2.FusedLocationProvider
import location2.LocationDataSource
import location2.LocationRepository
import com.google.android.gms.location.LocationServices
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.binds
import org.koin.dsl.module
import crashtracking.CrashTrackerWrapper

val locationModule = module {
    // The location picked by hand, which stands for the device's own while set.
    includes(app.fakelocation.di.module)

    // One shared instance, also bound as LocationTextSource.
    single {
        CurrentCityRepository(
            get(),
            get(),
            get()
        )
    } binds arrayOf(LocationTextSource::class)

    // A new LocationUseCase for each injection, also bound as UserLocationRepository.
    factory {
        LocationUseCase(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    } binds arrayOf(UserLocationRepository::class)

    // A single geocoder, shared by CurrentCityRepository and LocationUseCase.
    single<LocationGeocoder> {
        GeocoderAddressResolver(
            get(),
            get(),
            get()
        )
    }

    single { CrashTrackerWrapper() }

    // The last location kept on the device (the ride start is given it).
    factory { LocationRepository(get()) }

    // The device's location through the fused location provider.
    single<LocationDataSource> {
        FusedLocationProvider(
            androidContext(),
            LocationServices.getFusedLocationProviderClient(androidContext()),
            LocationServices.getSettingsClient(androidContext()),
            LocationRepository(get())
        )
    }
}
