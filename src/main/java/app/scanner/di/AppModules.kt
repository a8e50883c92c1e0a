/*
 * Declares one Koin module that wires the QR scanner feature, where most definitions are factories
 * that build a new object on each get. QrScannerSession is the exception: it lives in the scope
 * named QR_SCANNER_MODULE and is handed to both the presenter and QrScannerViewModel. Building the
 * module also registers a route resolver and the default scan route target.
 */
package app.scanner.di

import android.hardware.SensorManager
import barcode.BarcodeRepository
import barcodeimpl.BarcodeRepositoryImpl
import barcodemodel.Barcode
import qrscanner.CameraPermissionViewModel
import com.aldenor.lightsensor.LightSensor
import featureflags.FeatureRouteRegistry
import app.navigation.di.bindRouteResolver
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import app.qrscanner2.ActionBottomSheetFactory
import app.qrscanner2.BottomSheetFactory
import app.qrscanner2.QrScannerPresenter
import app.qrscanner2.GalriRixBottomSheetFactory
import app.qrscanner2.QrScannerViewModel
import app.qrscanner2.TierQrParser
import app.qrscanner.relocation.ElapsedTimer
import relocation.HowToStep
import app.qrscanner.relocation.LuxThresholdProvider
import app.qrscanner.relocation.OfflinePricingCheck
import app.qrscanner.relocation.PriceCommunicationProvider
import app.qrscanner.relocation.QrScannerSourceGate
import app.qrscanner.relocation.RelocationPricingUseCase
import app.qrscanner.relocation.VehicleRelocationResolver
import qrscanner.QrScannerContract
import scannersession.QrScannerSession
import scannersession.ScanRouteTargets
import scanresult.ScanResultDefaults
import scanroute.ScanRouteResolver
import app.qrscanner.QrScannerTracker

val qrScannerModule = module {
    factory { CameraPermissionViewModel(get()) }
    factory {
        // The session comes from the scope whose id is "QR_SCANNER_MODULE", which must already be
        // created before this resolves or Koin throws. The presenter and QrScannerViewModel therefore
        // share one session even though both are factories.
        QrScannerPresenter(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            getScope("QR_SCANNER_MODULE").get<QrScannerSession>(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }
    factory { QrScannerTracker() }
    // The session is shared by everything resolved through the "QR_SCANNER_MODULE" scope.
    scope(named("QR_SCANNER_MODULE")) {
        scoped {
            // Scoped gives one session per scope instance, and the bind makes that same instance
            // resolvable as QrScannerContract, but only through this scope, not the root.
            QrScannerSession(
                get(),
                get(),
                get(),
                get()
            )
        } bind QrScannerContract::class
    }
    // Koin keys definitions by class, so the erased List<Barcode> type argument does not tell this
    // apart from any other BarcodeRepository definition.
    factory<BarcodeRepository<List<Barcode>>> { BarcodeRepositoryImpl() }
    // getOrNull yields null when no SensorManager is registered, so the sensor still resolves
    // without one.
    factory { LightSensor(getOrNull<SensorManager>()) }
    factory { HowToStep(get()) }
    factory {
        // Each bare get is typed by the matching constructor parameter, so a new parameter needs
        // one more get in the same position and a registered definition for its type.
        QrScannerViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            getScope("QR_SCANNER_MODULE").get<QrScannerSession>(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }
    factory { PriceCommunicationProvider(get(), get(), get(), get()) }
    factory { RelocationPricingUseCase(get(), get(), get(), get(), get()) }
    factory { VehicleRelocationResolver(get(), get()) }
    factory { LuxThresholdProvider(get()) }
    factory { QrScannerSourceGate(get()) }
    // As a factory, each consumer gets its own timer rather than a shared one.
    factory { ElapsedTimer() }
    factory { OfflinePricingCheck(get()) }
    // The lambda returns the same ScanResultDefaults value on every resolution, so this factory
    // never builds a fresh one.
    factory { ScanResultDefaults }
    factory { GalriRixBottomSheetFactory(get()) }
    factory { BottomSheetFactory(get()) }
    factory { ActionBottomSheetFactory(get()) }
    factory { TierQrParser() }
    bindRouteResolver(ScanRouteResolver)

    // This runs once, while module builds qrScannerModule, not on each resolution, and receives
    // the module itself plus a one-element target set.
    FeatureRouteRegistry.register(this, setOf(ScanRouteTargets.DEFAULT))
}
