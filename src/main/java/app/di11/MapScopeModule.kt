@file:JvmName("MapScopeModule")

package app.di11

import com.aldenor.app.datasource.RentalApiDataSource
import com.aldenor.app.datasource.RentalDataSource
import com.aldenor.app.repository.MapPaddingRepository
import com.aldenor.app.tracking.PaymentTracker
import com.aldenor.app.tracking.RentalTracker
import com.aldenor.app.ui.map.MapViewModel
import com.aldenor.app.ui.map.gallaro.GallaRoGlobalStateViewModel
import com.aldenor.app.ui.map.view.parking.MapParkingManager
import com.aldenor.app.ui.map.view.renderer.RouteNavigationRenderer
import com.aldenor.legacy.ui.map.DocumentVerificationRelay
import com.aldenor.parkingrecognition.ParkingRecognitionContract
import maprelay.MapRelayContract
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import obnezo.ObneZoViewModel

val mapScopeModule: Module = module {
    // The map screen's rental state, read from the platform API.
    factory<RentalDataSource> { RentalApiDataSource(get(), get(named("platform.api.retrofit"))) }

    factory { MapViewModel(get(), get(), get(), get(), get()) }

    // Whether the rider is in a ride (the ride service of ride.rideModule)
    factory { GallaRoGlobalStateViewModel(get()) }

    scope(named("MapActivityScope")) {
        // Both contracts resolve to the relay instance held by the map activity scope
        factory<MapRelayContract> { getScope("MapActivityScope").get<DocumentVerificationRelay>() }

        factory<ParkingRecognitionContract> { getScope("MapActivityScope").get<DocumentVerificationRelay>() }

        // Scoped, so one relay lives per scope instance and is dropped when that scope closes;
        // both contract factories above return this same object.
        scoped { DocumentVerificationRelay() }
    }

    // The map's sheets
    factory { ObneZoViewModel(get(), get()) }

    factory { PaymentTracker() }

    factory { RentalTracker() }

    // The map view's layers and the space the sheets take at its bottom: one each for the run
    single { MapParkingManager() }

    single { RouteNavigationRenderer() }

    single { MapPaddingRepository() }
}
