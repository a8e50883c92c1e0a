/*
 * Drives the Compose QR scanner: initialize records where the scanner was opened from, starts the
 * elapsed timer, publishes the lux threshold and fills the title and pricing state. View events
 * then arrive through handleViewEvent, and camera codes and manual numbers go to lookUp, which
 * resolves one vehicle at a time and hands the outcome to handleOutcome. Each outcome ends as a
 * result on the contract's scanResults, a bottom sheet, a selected vehicle or an error message in
 * the state, which ErrorDisplayed clears.
 */
package app.qrscanner2

import app.camera3.CameraConfigs
import app.navigation5.NavigationController
import app.qrscanner.QrScannerTracker
import app.qrscanner.relocation.ElapsedTimer
import app.qrscanner.relocation.LuxThresholdProvider
import app.qrscanner.relocation.LuxThresholdProvider.LuxThreshold
import app.qrscanner.relocation.OfflinePricingCheck
import app.qrscanner.relocation.PriceCommunicationProvider
import app.qrscanner.relocation.QrScannerSourceGate
import app.qrscanner.relocation.VehicleRelocationResolver
import app.resources.ResourceIds
import app.resources2.ResourceProvider
import app.scan.result.QrCodeScanOutcome
import app.scan.result.QrCodeScanResult
import app.schedulers.SchedulerProvider
import app.ui.snackbar.BaseUdfViewModel
import bridetec.ErrorBottomSheetActions
import com.aldenor.lightsensor.LightSensor
import com.aldenor.shell.model.QrScannerInputData
import com.aldenor.shell.model.QrScannerOpenedSource
import com.aldenor.shell.model.QrScannerResult
import featureflags.FeatureFlagUseCase
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import qrdestinations.GalriRixSheetDestination
import qrdestinations.HelpSheetDestination
import qrdestinations.UnavailableVehicleSheetDestination
import qrscanner.QrScannerContract
import relocation.HowToStep
import scanresult.ScanResultDefaults

/**
 * The Compose scanner's view model (`QrScannerFragment2`), built by the QR scanner module with its 18
 * collaborators (the session from the "QR_SCANNER_MODULE" scope the eleventh). Written from the fragment's
 * calls (`initialize`, `sendEvent`, `lightSensorConfig`), with the scan rules of `QrScannerPresenter`.
 */
class QrScannerViewModel(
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
) : BaseUdfViewModel<ScannerEvent, QrScannerState>(QrScannerState()) {

    override val screenName: String = "QrScannerScreen"

    /**
     * BehaviorSubject replays the latest threshold, so a subscriber that arrives after initialize
     * still gets it; before initialize it emits nothing.
     */
    private val lightSensorConfigs = BehaviorSubject.create<LuxThreshold>()

    /**
     * MAP until initialize sets it; it goes into every result and decides both the legal message
     * and whether the unavailable-vehicle sheet is offered.
     */
    private var openedFrom: QrScannerOpenedSource = QrScannerOpenedSource.MAP

    /** One lookup at a time: codes read while one is running are dropped. */
    private var isLookingUp = false

    /**
     * Call before scanning: the time sent with a successful scan is measured from the timer
     * started here.
     */
    fun initialize(inputData: QrScannerInputData) {
        openedFrom = inputData.openedFrom
        qrScannerTracker.trackScannerOpened(openedFrom)
        elapsedTimer.start()
        lightSensorConfigs.onNext(luxThresholdProvider.getLuxThreshold())
        val pricing = priceCommunicationProvider.getPricingConfig()
        // The pricing label is set only when the pricing config is active, else it is null; the
        // legal message is shown for every source except damage reports.
        updateState {
            it.copy(
                title = inputData.title,
                subTitle = inputData.subtitle.orEmpty(),
                pricingLabel = pricing.pricing.takeIf { pricing.isActive },
                isLegalMessageEnabled = openedFrom != QrScannerOpenedSource.VEHICLE_DAMAGE_REPORT,
            )
        }
    }

    /**
     * hide keeps callers from pushing values into the subject.
     */
    fun lightSensorConfig(): Observable<LuxThreshold> = lightSensorConfigs.hide()

    override fun handleViewEvent(event: ScannerEvent) {
        when (event) {
            is ScannerEvent.QrCodeScanned -> {
                // Codes the parser cannot read are dropped, as are codes read in manual entry mode.
                val code = qrParser.parseTier(event.input) ?: return
                // A null state value also drops the code, since null never equals CAMERA.
                if (stateSubject.value?.inputMode == InputMode.CAMERA) lookUp(QrCodeScanResult.CameraScanResult(code))
            }
            is ScannerEvent.VehicleCodeEnteredManually -> {
                qrScannerTracker.trackManualEntry(event.input)
                // The trimmed input must parse as an Int; anything else, such as "12a" or a blank
                // entry, is sent as -1 and left to the resolver.
                lookUp(QrCodeScanResult.ManualEntryResult(event.input.trim().toIntOrNull() ?: -1))
            }
            is ScannerEvent.UpdateFlashlight -> {
                if (event.isEnabled) {
                    qrScannerTracker.trackFlashlightOn(QrScannerTracker.TrackingMethod.MANUAL)
                } else {
                    qrScannerTracker.trackFlashlightOff()
                }
                setFlashlight(event.isEnabled)
            }
            is ScannerEvent.UpdateLightSensorValue ->
                if (event.luminosity == LightSensor.LightLevel.DARK && stateSubject.value?.isFlashLightOn != true) {
                    // This only ever switches the flashlight on: once the state shows it on,
                    // further dark readings do nothing, and a bright reading never turns it off.
                    qrScannerTracker.trackFlashlightOn(QrScannerTracker.TrackingMethod.AUTOMATIC)
                    setFlashlight(true)
                }
            is ScannerEvent.ChangeQrScannerMode -> {
                // Only the move from camera to manual is tracked.
                if (event.currentInputMode == InputMode.CAMERA) qrScannerTracker.trackEnterNumberClicked()
                updateState {
                    // Example: a currentInputMode of CAMERA gives MANUAL, and MANUAL gives CAMERA;
                    // the mode comes from the event, not from the state.
                    it.copy(inputMode = if (event.currentInputMode == InputMode.CAMERA) InputMode.MANUAL else InputMode.CAMERA)
                }
            }
            // Clears the text set by showError once the view has shown it.
            ScannerEvent.ErrorDisplayed -> updateState { it.copy(errorMessage = null) }
            ScannerEvent.NavigateBack ->
                // In manual entry mode back returns to the camera, else it leaves the scanner.
                if (stateSubject.value?.inputMode == InputMode.MANUAL) {
                    updateState { it.copy(inputMode = InputMode.CAMERA) }
                } else {
                    // Cancellation is tracked only when the scanner is actually left.
                    qrScannerTracker.trackScanCancelled()
                    router.navigateUp()
                }
            // Both help sheet actions only dismiss the sheet.
            ScannerEvent.ShowHelp -> router.navigateTo(
                HelpSheetDestination(actionBottomSheetFactory.createActionSheet({ it.dismiss() }, { it.dismiss() }))
            )
        }
    }

    private fun setFlashlight(isOn: Boolean) {
        // The flash flag and the camera config are written in one update, so the camera's flash
        // follows isFlashLightOn.
        updateState { it.copy(isFlashLightOn = isOn, cameraConfig = CameraConfigs.createFlashConfig(isOn)) }
    }

    private fun lookUp(scanResult: QrCodeScanResult) {
        // The flag is cleared in both callbacks before the outcome is handled, so a code read
        // while a fee sheet or an error from the last lookup is open starts a new lookup.
        if (isLookingUp) return
        isLookingUp = true
        // Any resolver error shows the same not-our-vehicle message as an unknown vehicle.
        vehicleRelocationResolver.resolve(scanResult)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .executeSingle(
                taskTag = "vehicle_lookup",
                onSuccess = { outcome ->
                    isLookingUp = false
                    handleOutcome(outcome)
                },
                onError = {
                    isLookingUp = false
                    showError(ResourceIds.qrScannerNotOurVehicle)
                }
            )
    }

    private fun handleOutcome(outcome: QrCodeScanOutcome) {
        // Decides the tracking label, manual or qr, and the manual flag sent with the
        // unavailable-vehicle and unknown-vehicle tracking.
        val isManualEntry = outcome.qrCodeResult is QrCodeScanResult.ManualEntryResult
        // Network and unknown failures show the not-our-vehicle message, the same as a vehicle
        // that doesn't exist, but nothing is tracked for them.
        when (outcome) {
            is QrCodeScanOutcome.Success -> {
                qrScannerTracker.trackScanSucceeded(elapsedTimer.elapsedMillis(), if (isManualEntry) "manual" else "qr", outcome.vehicle)
                // A relocation fee is confirmed on its sheet first; with none the vehicle goes back at once.
                val galriRix = outcome.galriRix
                // Null and empty both mean there is no fee: the result goes out at once with its
                // second parameter left at its default, and the scanner closes.
                if (galriRix.isNullOrEmpty()) {
                    qrScannerContract.scanResults().accept(QrScannerResult.Success(outcome.vehicle, openedFrom = openedFrom))
                    router.navigateUp()
                } else {
                    // Accepting sends the vehicle with true as its second parameter, while
                    // declining tracks the show-map click and sends a Failure; either way the
                    // scanner closes.
                    router.navigateTo(
                        GalriRixSheetDestination(
                            galriRixBottomSheetFactory.createGalriRixSheet(
                                galriRix = galriRix,
                                onPositiveAction = {
                                    qrScannerContract.scanResults().accept(QrScannerResult.Success(outcome.vehicle, true, openedFrom))
                                    router.navigateUp()
                                },
                                onNegativeAction = {
                                    qrScannerTracker.trackShowMapClicked()
                                    qrScannerContract.scanResults().accept(QrScannerResult.Failure(openedFrom))
                                    router.navigateUp()
                                }
                            )
                        )
                    )
                }
            }
            is QrCodeScanOutcome.Failure.VehicleAlreadyTaken -> {
                qrScannerTracker.trackVehicleNotAvailable(outcome.vehicle, isManualEntry)
                // The gate decides, per opened source, between the unavailable-vehicle sheet and a
                // plain error message.
                if (sourceGate.isEnabledFor(openedFrom)) {
                    qrScannerTracker.trackBrideTecShown()
                    // The positive action sends the vehicle to selectedVehicles rather than
                    // scanResults before leaving; the other actions only dismiss the sheet.
                    router.navigateTo(
                        UnavailableVehicleSheetDestination(
                            qrScannerContract.createBrideTec(
                                ErrorBottomSheetActions(
                                    onPositiveAction = {
                                        qrScannerContract.selectedVehicles().accept(outcome.vehicle)
                                        router.navigateUp()
                                    },
                                    onNegativeAction = { it.dismiss() },
                                    onDismissAction = { it.dismiss() }
                                )
                            )
                        )
                    )
                } else {
                    showError(ResourceIds.qrScannerVehicleNotAvailable)
                }
            }
            is QrCodeScanOutcome.Failure.VehicleNotExists -> {
                qrScannerTracker.trackNotOurVehicle(isManualEntry)
                showError(ResourceIds.qrScannerNotOurVehicle)
            }
            is QrCodeScanOutcome.Failure.WrongCodeEntered -> showError(ResourceIds.qrScannerInvalidCode)
            is QrCodeScanOutcome.Failure.NetworkError, is QrCodeScanOutcome.Failure.Unknown ->
                showError(ResourceIds.qrScannerNotOurVehicle)
        }
    }

    private fun showError(message: Int) {
        // The resource id is resolved to text here, when the error is set.
        updateState { it.copy(errorMessage = resourceProvider.getString(message)) }
    }
}
