/*
 * Builds a MapFragmentViewModel for Koin. Eight of its dependencies come from the scope passed in.
 * The navigation object is taken from a separate scope that is looked up by its id.
 */
package app.di11

import app.analytics.BookingAnalytics
import featureflags.FeatureFlagUseCase
import app.mapfragment.MapFragmentNavigation
import app.mapfragment.MapFragmentViewModel
import app.pricing.format.PriceFormatter
import app.rental.RideService
import app.resources.ResourceProvider
import app.schedulers.SchedulerProvider
import app.settings.AppSettings
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import parkingzone.LocationStateSource

/**
 * The object can be passed straight to Koin as a definition lambda, because it implements the
 * (Scope, ParametersHolder) function type.
 */
internal object MapFragmentFactory : (Scope, ParametersHolder) -> MapFragmentViewModel {
    /**
     * Arguments resolve in the order written, so the MapFragmentScope lookup runs after the first
     * seven. Koin's getScope throws when no scope with that id exists. That scope must therefore
     * be created before this view model is requested.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = MapFragmentViewModel(
        resourceProvider = scope.get<ResourceProvider>(),
        featureFlagUseCase = scope.get<FeatureFlagUseCase>(),
        rideService = scope.get<RideService>(),
        bookingAnalytics = scope.get<BookingAnalytics>(),
        schedulerProvider = scope.get<SchedulerProvider>(),
        priceFormatter = scope.get<PriceFormatter>(),
        locationStateSource = scope.get<LocationStateSource>(),
        // Navigation is resolved from the map fragment's own scope.
        navigation = scope.getScope("MapFragmentScope").get<MapFragmentNavigation>(),
        appSettings = scope.get<AppSettings>()
    )

}
