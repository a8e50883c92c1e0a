@file:JvmName("MapScopeModule")

package app.di11

import com.aldenor.app.datasource.LoyaltyProgramApiDataSource
import com.aldenor.app.datasource.RentalApiDataSource
import com.aldenor.app.datasource.RentalDataSource
import com.aldenor.app.tracking.PaymentTracker
import com.aldenor.app.ui.map.MapViewModel
import com.aldenor.app.ui.route.RouteNavigationManager
import com.aldenor.app.ui.route.RouteNavigationViewModel
import com.aldenor.app.ui.map.gallaro.GallaRoGlobalStateViewModel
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

    factory { MapViewModel(get()) }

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

    // The loyalty progress sheet reads the current program
    factory { LoyaltyProgramApiDataSource(get(named("platform.api.retrofit")), get()) }

    // The route panel: one manager for the map and the panels it opens
    single { RouteNavigationManager() }
    factory { RouteNavigationViewModel(get(), get(), get()) }
}
