/*
 * Builds the SplashPresenter for Koin from thirty dependencies, each resolved by type from the
 * given scope, making it the largest factory in this package. Each call resolves all thirty in the
 * order written and passes them to the constructor by name. Many of these types, such as
 * CustomerUseCase, FeatureFlagUseCase, SchedulerProvider and NavigationController, are also
 * resolved by other factories here. Their definitions must therefore be reachable from every scope
 * these factories run in.
 */
package app.di11

import app.analytics.DeeplinkAnalytics
import app.analytics.RideAnalyticsTracker
import appversion.AppVersionInfo
import app.common.AvailabilityChecker
import app.common.DeviceInfo
import app.config2.ConfigurationRefresher
import app.contract.ScreenContract
import app.customer.CustomerUseCase
import featureflags.FeatureFlagUseCase
import app.lifecycle.AppStartState
import app.location.UserLocationRepository
import app.navigation5.NavigationController
import onboarding.OnboardingContract
import app.payment.PaymentMethodUseCase
import app.performance.AppLoadingTimeTracker
import app.result.SharedPreferencesManager
import app.radar.ConfigStore
import app.rental.RideService
import app.resources.ResourceProvider
import app.ride.EntryPointExperiment
import app.ride.ShutdownFlagSource
import app.ride.SplashStateSource
import app.ride.VehicleSettingsStorage
import app.ride.nav.Trigger
import app.schedulers.SchedulerProvider
import app.screen.LocationScreen
import app.vehiclemap.VehicleRepository
import com.aldenor.legacy.datasource.RideHistoryDataSource
import com.aldenor.legacy.ui.splash.SplashPresenter
import deeplink.DeepLinkActions
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import seasonal.SeasonConfigProvider

/**
 * Every one of the thirty types needs a definition reachable from the scope. If one is missing,
 * Koin throws at that argument, after the arguments before it have already been resolved.
 */
internal object SplashViewModelFactory : (Scope, ParametersHolder) -> SplashPresenter {
    /**
     * radarRemoteApi receives the SharedPreferencesManager from app.result, and resourceProvider
     * receives the app.resources type. Koin selects by these types, not by the argument names.
     * Whether one instance is reused depends on how this object is registered.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = SplashPresenter(
        onboardingContract = scope.get<OnboardingContract>(),
        vehicleSettingsStorage = scope.get<VehicleSettingsStorage>(),
        customerUseCase = scope.get<CustomerUseCase>(),
        configurationRefresher = scope.get<ConfigurationRefresher>(),
        rideHistoryDataSource = scope.get<RideHistoryDataSource>(),
        shutdownFlagSource = scope.get<ShutdownFlagSource>(),
        trigger = scope.get<Trigger>(),
        vehicleRepository = scope.get<VehicleRepository>(),
        rideAnalyticsTracker = scope.get<RideAnalyticsTracker>(),
        deeplinkAnalytics = scope.get<DeeplinkAnalytics>(),
        paymentMethodUseCase = scope.get<PaymentMethodUseCase>(),
        splashStateSource = scope.get<SplashStateSource>(),
        entryPointExperiment = scope.get<EntryPointExperiment>(),
        schedulerProvider = scope.get<SchedulerProvider>(),
        featureFlagUseCase = scope.get<FeatureFlagUseCase>(),
        appLoadingTimeTracker = scope.get<AppLoadingTimeTracker>(),
        deviceInfo = scope.get<DeviceInfo>(),
        deepLinkActions = scope.get<DeepLinkActions>(),
        rideService = scope.get<RideService>(),
        screenContract = scope.get<ScreenContract>(),
        appStartState = scope.get<AppStartState>(),
        appVersionInfo = scope.get<AppVersionInfo>(),
        availabilityChecker = scope.get<AvailabilityChecker>(),
        seasonConfigProvider = scope.get<SeasonConfigProvider>(),
        userLocationRepository = scope.get<UserLocationRepository>(),
        radarRemoteApi = scope.get<SharedPreferencesManager>(),
        resourceProvider = scope.get<ResourceProvider>(),
        locationScreen = scope.get<LocationScreen>(),
        navigationController = scope.get<NavigationController>(),
        configStore = scope.get<ConfigStore>()
    )
}
