package qrscanner

import app.navigation5.NavigationController
import app.qrscanner.QrScannerTracker
import app.qrscanner.relocation.ElapsedTimer
import app.qrscanner.relocation.LuxThresholdProvider
import app.qrscanner.relocation.OfflinePricingCheck
import app.qrscanner.relocation.PriceCommunicationProvider
import app.qrscanner.relocation.QrScannerSourceGate
import app.qrscanner.relocation.VehicleRelocationResolver
import app.qrscanner2.ActionBottomSheetFactory
import app.qrscanner2.BottomSheetFactory
import app.qrscanner2.GalriRixBottomSheetFactory
import app.qrscanner2.TierQrParser
import app.resources2.ResourceProvider
import app.schedulers.SchedulerProvider
import featureflags.FeatureFlagUseCase
import relocation.HowToStep
import scanresult.ScanResultDefaults

/**
 * The plainest class the QR scanner module builds for the scan screen's view model (18 collaborators, the
 * session from the "QR_SCANNER_MODULE" scope the eleventh): the screen that reads it, `QrScannerFragment2`, is
 * not in the build yet.
 */
class ScanViewModel(
    private val resourceProvider: ResourceProvider,
    private val qrScannerTracker: QrScannerTracker,
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val router: NavigationController,
    private val schedulerProvider: SchedulerProvider,
    private val luxThresholdProvider: LuxThresholdProvider,
    private val sourceGate: QrScannerSourceGate,
    private val offlinePricingCheck: OfflinePricingCheck,
    private val priceCommunicationProvider: PriceCommunicationProvider,
    private val vehicleRelocationResolver: VehicleRelocationResolver,
    private val qrScannerContract: QrScannerContract,
    private val elapsedTimer: ElapsedTimer,
    private val qrParser: TierQrParser,
    private val bottomSheetFactory: BottomSheetFactory,
    private val actionBottomSheetFactory: ActionBottomSheetFactory,
    private val galriRixBottomSheetFactory: GalriRixBottomSheetFactory,
    private val scanResultDefaults: ScanResultDefaults,
    private val howToStep: HowToStep,
)
