package app.di.module

import app.config2.ConfigurationFetcher
import app.config2.ConfigurationProvider
import app.config2.ConfigurationRefresher
import app.config2.ConfigurationStore
import app.configuration.ConfigurationRepositoryImpl
import app.dalvalia.DalvaLiaRepository
import app.dalvalia.MapVehicleRepository
import app.dalvalia.VehicleFeatureFlags
import app.dalvalia.VehicleMapInteractor
import app.dalvalia.ZoomFeatureGate
import app.dalvalia.ZoomThresholds
import app.telnebex.MapVehiclesAnalytics
import app.telnebex.NearestVehicleAnalytics
import app.vehicle.VehicleMapController
import app.vehicle.bell.BellStateSource
import app.vehicle.bell.DefaultBellStateSource
import app.vehiclemap.VehicleQuery
import app.vehiclemap.VehicleRepository
import app.vehiclemap.VehicleSession
import com.aldenor.vehicle.contract.internal.HowToStep
import com.aldenor.vehicle.contract.internal.VehicleDataSource
import com.aldenor.account.delete.configuration.datasource.ConfigurationApiDataSourceImpl
import com.aldenor.account.delete.configuration.datasource.ConfigurationSpDataSourceImpl
import configuration.ConfigurationRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import app.vehicle.SelectedVehicleHolder
import app.vehiclemap.SelectedVehicleSource
import retrofit2.Retrofit
import staticdata.FunctionalColors
import time.TimeDataSource
import xf0.VehicleBffDataSource
import xf0.VehicleCachedDataSource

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

    // The app configuration: fetched from the platform, kept in the preferences, refreshed with
    // the stored copy as fallback.
    factory<ConfigurationProvider> {
        ConfigurationApiDataSourceImpl(get(named("platform.api.retrofit")), get(), get())
    }
    factory<ConfigurationStore> { ConfigurationSpDataSourceImpl(get()) }
    factory<ConfigurationFetcher> { ConfigurationRepository(get(), get()) }
    factory<ConfigurationRefresher> { ConfigurationRepositoryImpl(get()) }

    // One vehicle stream for the app: the start connects it, the map reads its vehicles.
    single<VehicleSession> { VehicleMapController(get(), get(), get(), get(), get(), get(), get()) }
    single { VehicleBffDataSource(get(), get()) }
    factory { NearestVehicleAnalytics() }
    factory { ZoomFeatureGate(get()) }
    // One selected vehicle for the app, as app/di11/DataModules binds it: every reader sees the selection.
    single { SelectedVehicleHolder() } bind SelectedVehicleSource::class

    // Vehicles by area and by code, the bell and the scanned code, over the platform's vehicle
    // endpoints; a vehicle looked up by code is kept for the run.
    single<VehicleRepository> {
        val retrofit: Retrofit = get(named("platform.api.retrofit"))
        val vehicleFeatureFlags = VehicleFeatureFlags(get())
        VehicleMapInteractor(
            HowToStep(retrofit), get(), get(), get(), ZoomThresholds(get()), TimeDataSource(),
            FunctionalColors(androidContext(), get()),
            app.vehicle.VehicleRepository(VehicleDataSource(retrofit), VehicleCachedDataSource(), vehicleFeatureFlags),
            vehicleFeatureFlags, get(),
        )
    }

    // The vehicles near a place and those the map shows, bonus pickups marked.
    factory<VehicleQuery> {
        MapVehicleRepository(get(), DalvaLiaRepository(get(), get()), ZoomThresholds(get()), get(), MapVehiclesAnalytics())
    }
}
