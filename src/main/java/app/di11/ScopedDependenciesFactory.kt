/*
 * Builds the MapCameraPresenter that ScopeDefinitionRegistrar registers as a scoped Koin
 * definition, so each scope instance holds one presenter.
 */
package app.di11

import featureflags.FeatureFlagUseCase
import app.location.UserLocationRepository
import app.schedulers.SchedulerProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import quaravan.MapCameraPresenter

internal object ScopedDependenciesFactory : (Scope, ParametersHolder) -> MapCameraPresenter {
    /**
     * Eight of the eleven arguments call scope.get() without a type argument. Kotlin infers each
     * type from the matching MapCameraPresenter constructor parameter, so changing a parameter's
     * type changes which definition is looked up.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = MapCameraPresenter(
        userLocationTracker = scope.get<UserLocationRepository>(),
        rideAnalyticsTracker = scope.get(),
        interactionRepository = scope.get(),
        cameraStateContract = scope.get(),
        intercomHelper = scope.get(),
        featureFlagUseCase = scope.get<FeatureFlagUseCase>(),
        scheduler = scope.get<SchedulerProvider>(),
        heightProvider = scope.get(),
        mapStateDataSource = scope.get(),
        radarFetcher = scope.get(),
        rideService = scope.get()
    )

}
