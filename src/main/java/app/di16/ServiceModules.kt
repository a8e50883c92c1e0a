/*
 * Builds one Koin module that binds the vehicle preselection and nearest-vehicle types as
 * factories, so each injection creates a new instance and the constructor arguments are resolved
 * by type from the graph. The preselect flag is also registered with the feature registry when the
 * module block runs. getModule returns that single module instance each time.
 */
package app.di16

import app.feature.FeatureRegistry
import app.geo.GeoUtils
import vehicle.preselection.PreselectionContract
import app.ralnovik.FindClosestRentableVehicleUseCase
import app.ralnovik.NearestVehicles
import app.ralnovik.PreselectVehicleOnLaunchFeatureUseCase
import app.ralnovik.VehicleDistance
import app.ralnovik.VehiclePreselector
import app.ralnovik.VehicleRepository
import org.koin.core.module.Module
import org.koin.dsl.module
import vehicle.preselect.PreselectVehicleAnalytics
import vehicle.preselect.PreselectVehicleFlag
import vehicle.preselect2.VehiclePreselectRepositoryImpl

private val module = module {
    factory<PreselectionContract> {
        VehiclePreselectRepositoryImpl(get(), get())
    }
    factory<VehiclePreselector> {
        VehiclePreselector(get(), get(), get())
    }
    factory<VehicleDistance> {
        VehicleDistance(get(), get(), get())
    }
    factory<PreselectVehicleAnalytics> {
        PreselectVehicleAnalytics()
    }
    factory<PreselectVehicleOnLaunchFeatureUseCase> {
        PreselectVehicleOnLaunchFeatureUseCase(get())
    }
    factory<FindClosestRentableVehicleUseCase> {
        // GeoUtils is passed in directly as an object rather than resolved with get().
        FindClosestRentableVehicleUseCase(GeoUtils)
    }
    factory<VehicleRepository> {
        VehicleRepository(get(), get(), get(), get())
    }
    factory<NearestVehicles> {
        NearestVehicles(get(), get(), get())
    }
    FeatureRegistry.register(this, listOf(PreselectVehicleFlag))
}

fun getModule(): Module {
    return module
}
