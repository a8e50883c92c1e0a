/*
 * Declares the Koin definitions for the vehicle filter screen. It provides one shared type filter,
 * factory-built helpers that are also bound to the interfaces callers ask for, and a view model
 * assembled from injected repository, tracking and scheduler dependencies.
 */
package app.di4

import app.camera4.AnalyticsScreen
import filter.FilterSheetFactory
import filter.FilterConstants
import app.filter.BottomSheetProvider
import app.filter.VehicleTypeFilterRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import vehiclefilter.presentation.VehicleFilterViewModel
import vehicle.filter.VehicleFilterRepository
import vehicle.filter.VehicleFilterTracking
import vehicle2.VehicleTypeFilter

/**
 * Kept private; it is reachable only through FilterConstants.module.
 */
private val detailsModule: Module =
    module {
        // This is vehicle2.VehicleTypeFilter, a different type from the
        // app.vehicle.ride.VehicleTypeFilter bound in the vehicle card module, so the two
        // definitions do not collide.
        single<VehicleTypeFilter> { VehicleTypeFilter() }

        factory<FilterSheetFactory> { FilterSheetFactory() } bind BottomSheetProvider::class

        factory<VehicleFilterTracking> { VehicleFilterTracking() } bind AnalyticsScreen::class

        factory<VehicleFilterRepository> {
            VehicleFilterRepository(
                vehicleFilterDataSource = get(),
                zoneConfigProvider = get(),
                timeDataSource = get(),
                scheduledShutdownUtil = get()
            )
        } bind VehicleTypeFilterRepository::class

        // Koin ties each instance to its owner's lifecycle. Each get() resolves by the
        // constructor's parameter type.
        viewModel {
            VehicleFilterViewModel(
                vehicleTypeFilterRepository = get(),
                vehicleFilterTracking = get(),
                schedulerProvider = get()
            )
        }
    }

internal val FilterConstants.module: Module
    get() = detailsModule
