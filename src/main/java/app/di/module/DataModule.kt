package app.di.module

import app.dalvalia.ZoomFeatureGate
import app.telnebex.NearestVehicleAnalytics
import app.vehicle.VehicleMapController
import app.vehicle.bell.BellStateSource
import app.vehicle.bell.DefaultBellStateSource
import app.vehiclemap.VehicleSession
import org.koin.dsl.module
import xf0.VehicleBffDataSource

val dataModule = module {
    // Registered as a factory, so every injection builds a new DefaultBellStateSource.
    factory<BellStateSource> {
        DefaultBellStateSource(
            vehicleContract = get(),
            customerUseCase = get(),
            resourceProvider = get(),
            tierIdlingResourceManager = get(),
        )
    }
    // One vehicle stream for the app: the start connects it, the map reads its vehicles.
    single<VehicleSession> { VehicleMapController(get(), get(), get(), get(), get(), get(), get()) }
    single { VehicleBffDataSource(get(), get()) }
    factory { NearestVehicleAnalytics() }
    factory { ZoomFeatureGate(get()) }
}
