/*
 * Koin module that wires the end-ride camera-location screens and their presenters. It shares one
 * ArCoreResultPublisher, which is also exposed as ArResultSource. Most helpers, such as
 * FlagConfig, TiltSensor and the EndRideLocationResolver, are built inline rather than registered.
 * ZenvoLiaLocationPresenter takes its ZenvoLiaLocationParams from the parameters passed at
 * injection, so callers must supply them.
 */
package com.aldenor.endridecameralocation

import action.ContextHolder
import app.res.ArAnalyticsTracker
import app.res.ArCoreAvailabilityChecker
import app.res.ArCoreResultPublisher
import app.res.CameraLocationAvailabilityChecker
import destination.DefaultDestinationLookup
import app.zenvolia.CameraScanTracker
import app.zenvolia.ZenvoLiaPresenter
import app.zenvolia.FlagConfig
import app.zenvolia.TiltSensor
import app.zenvolia.TimedTrigger
import app.navigation.di.routeResolver
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import io.ActionHandler
import io.ZenvoLiaTrackingScreen
import result.ArResultSource

val endRideModule = module {
    // Registered as a single, so every injection of ArCoreResultPublisher or ArResultSource gets
    // this same instance.
    single { ArCoreResultPublisher() }
    // A factory that looks up the singleton publisher, so readers through ArResultSource see what
    // the publisher emits.
    factory<ArResultSource> {
        get<ArCoreResultPublisher>()
    }
    // The package name comes from androidContext, which requires the Android context to be
    // registered when Koin starts. Otherwise resolving this factory fails.
    factory {
        ActionHandler(
            router = get(),
            zenvoLiaLocationContract = get(),
            tracker = ZenvoLiaTrackingScreen(),
            packageName = androidContext().packageName
        )
    }
    // Each presenter gets two separate FlagConfig instances, one inside TimedTrigger and one
    // passed directly, both built from the same resolved dependency.
    factory {
        ZenvoLiaPresenter(
            zenvoLiaState = get(),
            cameraScanTracker = CameraScanTracker(customerSupportTracker = get()),
            timedTrigger = TimedTrigger(featureFlagConfig = FlagConfig(get())),
            tiltSensor = TiltSensor(get()),
            resourceProvider = get(),
            featureFlagConfig = FlagConfig(get()),
            schedulers = get(),
            navigationController = get(),
            arResultPublisher = get(),
            // the QR scanner contract is resolved from its own Koin scope, opened with the scan screen
            qrScannerContract = getKoin().getOrCreateScope("QR_SCANNER_MODULE", named("QR_SCANNER_MODULE")).get()
        )
    }
    // A new presenter per injection; params.get() takes the first value passed through
    // parametersOf, which must be the ZenvoLiaLocationParams.
    factory { params ->
        ZenvoLiaLocationPresenter(
            arAnalyticsTracker = ArAnalyticsTracker(get()),
            zenvoLiaState = get(),
            contextHolder = ContextHolder(get()),
            endRideLocationResolver = EndRideLocationResolver(
                arCoreUseCase = ArCoreAvailabilityChecker(get()),
                parkingContract = get(),
                vpsAvailabilityUseCase = CameraLocationAvailabilityChecker(get(), get())
            ),
            schedulers = get(),
            navigationController = get(),
            arCoreResultPublisher = get(),
            params = params.get()
        )
    }
    // Registers DefaultDestinationLookup through the routeResolver helper.
    routeResolver { DefaultDestinationLookup() }
}
