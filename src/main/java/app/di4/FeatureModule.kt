/*
 * Declares a Koin module for starting a ride. ElvoZoViewModel is a single that is also bound to
 * StartRideContract. The use cases, flags, screen and QR handler are factories, rebuilt on each
 * lookup. A QrScanStartRideHandler lookup resolves StartRideUseCase, which resolves
 * ProceedStartRideUseCase in turn, so the whole chain is constructed anew each time.
 */
package app.di4

import app.ride.contract.QrScanContract
import app.ride.contract.StartRideContract
import app.ride.start.DistanceCheckFlag
import app.ride.start.ProceedStartRideUseCase
import app.ride.start.QrScanStartRideHandler
import app.ride.start.StartRideUseCase
import app.elvozo.ElvoZoMarker
import app.elvozo.ElvoZoViewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import app.camera4.AnalyticsScreen
import usage.UsageScreen

private val featureModule = module {
    // As a single, the StartRideContract binding and ElvoZoViewModel lookups return the same
    // instance that StartRideUseCase and ProceedStartRideUseCase receive.
    single<ElvoZoViewModel> {
        ElvoZoViewModel(
            distanceCheckFlag = get(),
            featureFlags = get()
        )
    } bind StartRideContract::class

    // Also resolvable as AnalyticsScreen; each request for either type gets a separate new
    // UsageScreen.
    factory<UsageScreen> {
        UsageScreen()
    } bind AnalyticsScreen::class

    factory<DistanceCheckFlag>{
        DistanceCheckFlag(
            featureFlags = get()
        )
    }

    // Each construction also builds its own DistanceCheckFlag and ProceedStartRideUseCase from the
    // factories in this module.
    factory<StartRideUseCase> {
        StartRideUseCase(
            distanceCheckFlag = get(),
            getVehiclesUseCase = get(),
            locationTextSource = get(),
            dalriTecUseCase = get(),
            elvoZoViewModel = get(),
            proceedStartRideUseCase = get(),
            rideDoneCallback = get()
        )
    }
    factory<ProceedStartRideUseCase> {
        ProceedStartRideUseCase(
            rideService = get(),
            dalriTecUseCase = get(),
            vehicleRepository = get(),
            rideTrackingListener = get(),
            locationRepository = get(),
            elvoZoViewModel = get(),
            analytics = get(),
            paymentAmbientSource = get(),
            appSettings = get(),
            idlingResourceManager = get(),
            paymentContract = get(),
            walletDataSource = get(),
            pricingFormatter = get(),
        )
    }

    // Bound to QrScanContract too, so looking up that interface builds a new handler as well.
    factory<QrScanStartRideHandler> {
        QrScanStartRideHandler(
            startRideUseCase = get(),
            schedulers = get(),
            usageScreen = get(),
            vehicleTypeFilter = get()
        )
    } bind QrScanContract::class
}

/**
 * Returns the same module object on every access.
 */
val ElvoZoMarker.module: Module
    get() = featureModule
