/*
 * Registers the ride, route, survey, shutdown and device services with the Koin dependency graph.
 * Each constructor argument comes from get(), which resolves the parameter's declared type from
 * the graph, except for a few schedulers and builders that are created inline. Factory entries
 * give every request a new object. Single entries build one object on first request and then hand
 * it to every caller. Entries with an explicit type argument are looked up only under that
 * interface, not under the concrete class they construct.
 */
@file:JvmName("AppModule3")

package app.di11

import com.aldenor.legacy.usecase.FraudScoreUseCase
import com.aldenor.legacy.usecase.PhoneAuthAttemptsUseCase
import app.common.ShutdownScheduler
import contract.BeginnerModeContract
import contract.DeviceFingerprintContract
import customersuccess.CustomerSuccessSource
import io.reactivex.internal.schedulers.f_2
import io.reactivex.schedulers.Schedulers
import location.LocationProvider
import app.navigation4.RouteProvider
import navroute.RouteLegBuilder
import org.koin.dsl.module
import app.di11.OrderSyncDefinition
import app.ride.GalvaRenManager
import app.ride.CitySupportedUseCase
import ride.CustomerSuccessSourceImpl
import app.ride.DeviceFingerprintSubmitter
import app.ride.DistanceCalculationUseCase
import app.ride.ZenvoLiaGate
import app.ride.EntryPointExperiment
import app.ride.FcmTokenUpdater
import app.ride.ValsaroLockGuard
import app.ride.ParkingLocationHolder
import app.di11.PreferencesDefinition
import app.ride.RateMeUseCase
import app.ride.RideComplianceUseCase
import app.ride.RideContext
import app.ride.RideStateObserver
import app.ride.ScooterSurveyEligibility
import app.ride.ShutdownFlagSource
import app.ride.ShutdownUseCase
import app.ride.SurveyManager
import app.ride.UpdateCheckRepository
import app.ride.VehicleFeatureGate
import app.ride.VehicleSelectionCoordinator
import route.RouteProviderImpl
import seasonal.FeatureFlagSeasonConfigProvider
import seasonal.SeasonConfigProvider

/**
 * Koin runs these constructors only when a type is first requested, so a missing definition shows
 * up at that lookup rather than when the module is loaded.
 */
val module = module {


    // Bound only to CustomerSuccessSource, so a lookup by CustomerSuccessSourceImpl itself finds
    // no definition here.
    factory<CustomerSuccessSource> { params ->
        CustomerSuccessSourceImpl(
            customerSupportRepository = get(),
            userLocationRepository = get()
        )
    }

    // Has no type argument, so it is registered under VehicleSelectionCoordinator itself, and
    // every lookup builds a new coordinator with its six dependencies.
    factory { params ->
        VehicleSelectionCoordinator(
            customLocationRepository = get(),
            vehicleRepository = get(),
            vehicleSorter = get(),
            ratedFilterRepoVehicleTypeFilterRepository = get(),
            vehicleTypeFilterDao = get(),
            configDataSource = get()
        )
    }

    factory { params ->
        DistanceCalculationUseCase(
            userLocationRepository = get()
        )
    }

    // Registered only as ShutdownFlagSource, and one UpdateCheckRepository serves all callers, so
    // any state it caches is shared app-wide.
    single<ShutdownFlagSource> {
        UpdateCheckRepository(
            updateCheckApiDataSource = get(),
            appInfo = get()
        )
    }

    factory { params ->
        FraudScoreUseCase(
            routeRepository = get(),
            authRepository = get(),
            isWebAuthenticatedUseCase = get(),
            signupAnalyticsTracker = get()
        )
    }

    factory { params ->
        RateMeUseCase(
            ridesStorage = get()
        )
    }

    // A single SurveyManager means every screen that injects it reads and changes the same
    // instance.
    single {
        SurveyManager(
            sharedPreferencesManager = get(),
            surveyDataSource = get()
        )
    }

    factory { params ->
        PreferencesDefinition(
            onboardingPreferences = get(),
            sharedPreferences = get()
        )
    }

    // Schedulers.computation() is RxJava's shared CPU-bound pool. It is passed directly, so the
    // graph cannot supply a different scheduler for this object.
    factory<LocationProvider> { params ->
        OrderSyncDefinition(
            driverController = get(),
            profileController = get(),
            featureFlagUseCase = get(),
            shniSchedulers = Schedulers.computation(),
            parkingRepository = get(),
            schedulerProvider = get()
        )
    }

    factory { params ->
        FcmTokenUpdater(
            getCityNamesUseCase = get(),
            communicationApiDataSource = get(),
            sharedPreferencesManager = get(),
            fcmTokenDataSource = get(),
            intercomHelper = get()
        )
    }

    // The RouteLegBuilder made here belongs to this one RouteProviderImpl. Since the provider is a
    // singleton, only one builder is created for it.
    single {
        RouteProviderImpl(
            eftUtils = get(),
            routeLocalDataSource = get(),
            routeLegBuilder = RouteLegBuilder(),
            resourceProvider = get(),
            sharedPreferences = get(),
            analyticsService = get(),
            customerSupportAvailabilityProvider = get(),
            intercomHelper = get()
        )
    }

    // Exposes the RouteProviderImpl singleton under its RouteProvider type
    single<RouteProvider> { get<RouteProviderImpl>() }

    factory { params ->
        RideComplianceUseCase(
            repository = get(),
            remoteConfigUseCase = get()
        )
    }

    factory { params ->
        ParkingLocationHolder(
            userLocationRepository = get(),
            parkingRepository = get()
        )
    }

    // Every ShutdownUseCase gets its own new ShutdownScheduler, because this is a factory and the
    // scheduler is constructed inline rather than resolved from the graph.
    factory { params ->
        ShutdownUseCase(
            serviceRepository = get(),
            driverController = get(),
            eftUtils = get(),
            getResumeRouteUseCase = get(),
            connection = get(),
            resourceProvider = get(),
            scheduler = ShutdownScheduler()
        )
    }

    // RideContext is built once, so the f_2() value passed to it is created once and kept for the
    // life of the Koin context.
    single {
        RideContext(
            refreshFraudScoreUseCase = get(),
            observeSchedulers = f_2(),
            resourceProvider = get(),
            schedulerProvider = get()
        )
    }

    factory { params ->
        ValsaroLockGuard(
            repository = get(),
            rideActionCoordinator = get()
        )
    }

    // Gives a new CitySupportedUseCase on every request.
    factory { params ->
        CitySupportedUseCase(
            featureFlagRepository = get(),
            analyticsService = get()
        )
    }

    // Lookups by GalvaRenManager share this instance. Lookups by BeginnerModeContract get a
    // separate object and see none of its state.
    single {
        GalvaRenManager(
            getRideUseCase = get(),
            vehicleRepository = get(),
            returnOptionUseCase = get(),
            rentalService = get(),
            tripRepository = get(),
            configDataSource = get(),
            galvaRenRepository = get(),
            ridePreferences = get()
        )
    }

    // The contract type gets a new GalvaRenManager per request, separate from the singleton above
    factory<BeginnerModeContract> { params ->
        GalvaRenManager(
            getRideUseCase = get(),
            vehicleRepository = get(),
            returnOptionUseCase = get(),
            rentalService = get(),
            tripRepository = get(),
            configDataSource = get(),
            galvaRenRepository = get(),
            ridePreferences = get()
        )
    }

    // Gives a new ScooterSurveyEligibility on every request.
    factory { params ->
        ScooterSurveyEligibility(
            appInfo = get(),
            vehicleRepository = get(),
            rideRepository = get()
        )
    }

    // Every request gets a fresh RideStateObserver built from six repositories and use cases.
    factory { params ->
        RideStateObserver(
            rideJobRepository = get(),
            routeRepository = get(),
            agreementDataSource = get(),
            freeRidesRepository = get(),
            remoteConfigUseCase = get(),
            twoFALicenseRepository = get()
        )
    }

    factory { params ->
        ZenvoLiaGate(
            bookingRepository = get(),
            zenvoLiaState = get()
        )
    }

    // Gives a new PhoneAuthAttemptsUseCase on every request.
    factory { params ->
        PhoneAuthAttemptsUseCase(
            tpsDataSource = get(),
            phoneAuthBlockStorage = get()
        )
    }

    // Callers must ask for DeviceFingerprintContract. The concrete DeviceFingerprintSubmitter is
    // not registered under its own class.
    factory<DeviceFingerprintContract> {
        DeviceFingerprintSubmitter(
            dolphinRepository = get(),
            localOnlyUserInfoRepository = get(),
            coroutineDispatchers = get()
        )
    }

    factory {
        VehicleFeatureGate(
            appInfo = get()
        )
    }

    // Seasonal settings are reached only through the SeasonConfigProvider interface. A new
    // FeatureFlagSeasonConfigProvider over the shared config source is made each time.
    factory<SeasonConfigProvider> { FeatureFlagSeasonConfigProvider(configDataSource = get()) }

    // Has no type argument, so it is resolved by the concrete EntryPointExperiment class, with a
    // new instance per request.
    factory { EntryPointExperiment(abTestingWrapper = get()) }
}
