package app.di11

import app.navigation6.Gate
import app.navigation8.FeatureFlagGate
import app.places.NavigationRouteStore
import app.ride.CustomerSupportAvailabilityProvider
import app.soltetec.SolteTec
import com.aldenor.directions.datasource.DirectionsDataSource
import com.aldenor.directions.datasource.WalkingRouteDataSource
import com.aldenor.shell.datasource.CustomerSupportApiDataSource
import com.aldenor.torvoza.contract.SolteTecPathProvider
import customersuccess.CustomerSuccessSource
import directions.DirectionsWrapper
import guidance.RouteGuidanceSource
import lifecycle.ForegroundMonitor
import navigation.UsageTracker
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import routing.RideUseCase
import support.SupportRepository

val CoreModule = module {
    // The display and start-up trackers that the Application asks for.
    includes(displayModule)

    // Factory builds a fresh SolteTec for every injection request.
    factory {
        SolteTec(
            get(),
            get(),
            get(),
            get())
    } bind SolteTecPathProvider::class

    // One route holder, so every screen observes the route that the presenter emits.
    single<RideUseCase> { NavigationRouteStore() } binds arrayOf(ForegroundMonitor::class)
    factory { UsageTracker() }
    // The in-app navigation flag's gate.
    factory<Gate> { FeatureFlagGate(flagsRepo = get()) }

    // The platform's routing calls.
    factory { DirectionsWrapper(directionsDataSource = get(), walkingRouteDataSource = get()) } bind RouteGuidanceSource::class
    factory { DirectionsDataSource(retrofit = get(named("platform.api.retrofit")), schedulerProvider = get()) }
    factory { WalkingRouteDataSource(retrofit = get(named("platform.api.retrofit")), schedulerProvider = get()) }

    // Customer support's availability where the rider is.
    factory { CustomerSupportApiDataSource(get(named("platform.api.retrofit")), get()) }
    factory { SupportRepository(get()) }
    factory<CustomerSuccessSource> { CustomerSupportAvailabilityProvider(customerSupportRepository = get(), locationUseCase = get()) }
}
