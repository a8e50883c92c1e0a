/*
 * Runs a screen that first checks the rider is at the right vehicle, by scanned QR code or typed
 * number, and then collects location readings until one is accurate enough or a countdown ends.
 * Scanned strings pass through qrCodeRelay, are de-duplicated per 3-second window, parsed, and
 * compared with vehicle.code. A match switches to VPS mode and starts the countdown. Each location
 * update either locks a success result at once or is kept as the best candidate for
 * finishWithLocation. Streams subscribed in onViewResumed are disposed on pause and rebuilt on the
 * next resume.
 */
package app.zenvolia

import com.jakewharton.rxrelay2.BehaviorRelay
import com.aldenor.shell.model.ZenvoLiaLocation
import com.aldenor.shell.model.ZenvoLiaLocationResult
import com.aldenor.shell.model.UserLocation
import com.aldenor.shell.model.Vehicle
import destinations.Back
import app.ride.endcamera.ZenvoLiaState
import app.zenvolia.CameraScanTracker.ErrorMessage2 as ErrorMessage
import app.zenvolia.CameraScanTracker.ScanSource
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import app.navigation5.NavigationController
import qrscanner.QrScannerContract
import app.res.ArCoreResultPublisher
import app.resources2.ResourceProvider
import com.aldenor.app.R
import app.result.EventRelay
import app.result.subscribeCompletable
import rxutils.subscribeFlowable
import scanresult.ScanResult
import app.schedulers.SchedulerProvider
import app.ui.BaseViewModel
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class ZenvoLiaPresenter(
    private val zenvoLiaState: ZenvoLiaState,
    private val cameraScanTracker: CameraScanTracker,
    private val timedTrigger: TimedTrigger,
    private val tiltSensor: TiltSensor,
    private val resourceProvider: ResourceProvider,
    private val featureFlagConfig: FlagConfig,
    private val schedulers: SchedulerProvider,
    private val navigationController: NavigationController,
    private val arResultPublisher: ArCoreResultPublisher,
    private val qrScannerContract: QrScannerContract
) : BaseViewModel() {
    /**
     * Read by the tracking calls and by validateVehicleCode, so it must be assigned before any of
     * those run, or Kotlin throws an uninitialized-property error.
     */
    lateinit var vehicle: Vehicle

    /**
     * Setting a non-null value overrides the flag, and setting null falls back to
     * featureFlagConfig.doubleFlag.
     */
    private var accuracyThreshold: Double? = null

    private fun getAccuracyThreshold(): Double {
        return accuracyThreshold ?: featureFlagConfig.doubleFlag
    }

    fun setAccuracyThreshold(threshold: Double?) {
        accuracyThreshold = threshold
    }

    /**
     * Set while code-entry mode is shown. While it is true, scanned codes are filtered out, and
     * cancelEndRide uses it to choose between returning to the viewfinder and leaving the screen.
     */
    private var rideEndPending = false
    /**
     * Read only in onViewCreated, so it must be set before the view is created for the screen to
     * open in QR mode.
     */
    var vehicleScannerActive = false
    private var locationLocked = false
    /**
     * Holds the lowest accuracy value among readings that did not lock. It stays null until such a
     * reading arrives, and finishWithLocation treats null as a timeout.
     */
    private var bestLocation: UserLocation? = null

    /**
     * Set to true by startVpsScanning, and nothing in this class sets it back to false.
     */
    val vpsScannerActive = AtomicBoolean(false)
    private val scannerVisibilityRelay = BehaviorRelay.create<Boolean>()
    /**
     * distinctUntilChanged means repeated accept(false) calls, such as startVpsScanning after
     * startEndRide, emit only once.
     */
    val scannerVisibility = scannerVisibilityRelay
        .hide()
        .distinctUntilChanged()
        .observeOn(schedulers.mainThreadScheduler)

    private val qrCodeRelay = EventRelay<String>()

    data class ViewState(
        val isQrViewFinderVisible: Boolean,
        val isCodeEnterModeActive: Boolean,
        val isVpsScannerVisible: Boolean
    )

    /**
     * Starts with the VPS scanner visible and both the QR viewfinder and code entry hidden.
     */
    private val viewStateRelay = BehaviorRelay.createDefault(defaultViewState)

    val viewStateStream = viewStateRelay
        .hide()
        .observeOn(schedulers.mainThreadScheduler)

    private fun updateViewState(update: (ViewState) -> ViewState) {
        // Safe to force-unwrap because the relay was created with a default value.
        viewStateRelay.accept(update(viewStateRelay.value!!))
    }

    /**
     * Groups the stream into time windows of [timeout]/[unit] and flattens each window back into a single stream.
     */
    private fun Flowable<String>.withQrTimeout(
        timeout: Long,
        unit: TimeUnit
    ): Flowable<String> {
        // A code repeated inside one window passes once, but it passes again in the next window.
        // For example, "A" at 0, 500 and 3200 ms is emitted at 0 and 3200 ms.
        return window(timeout, unit, schedulers.computationScheduler)
            .flatMap { it.distinct() }
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // The screen uses QR mode only when the vehicle scanner was requested and VPS is not
        // already active. In every other case it goes straight to VPS mode.
        if (vehicleScannerActive && !vpsScannerActive.get()) {
            startScanning()
        } else {
            startVpsScanning()
        }
    }

    override fun onViewPaused() {
        tiltSensor.stopListening()
        super.onViewPaused()
    }

    override fun onViewResumed() {
        super.onViewResumed()
        tiltSensor.startListening()
        // Both subscriptions are rebuilt on each resume because disposeOnPause dropped the earlier
        // ones.
        subscribeTimeout()
        subscribeQrCodes()
    }

    /**
     * Starts subscription to [qrCodeRelay], until view is paused.
     */
    private fun subscribeQrCodes() {
        val scanStream = qrCodeRelay
            .filter { !rideEndPending && !vpsScannerActive.get() }
            .toFlowable(BackpressureStrategy.DROP)
            .withQrTimeout(CAMERA_QR_SCAN_TIMEOUT_MS, TimeUnit.MILLISECONDS)
            .map { qrScannerContract.parseQrCode(it) }

        scanStream.subscribeFlowable { scanResult ->
            when (scanResult) {
                is ScanResult.NotOurVehicle -> {
                    cameraScanTracker.trackScanFailed(
                        vehicle,
                        ScanSource.SCAN,
                        ErrorMessage.NOT_OUR_VEHICLE
                    )
                    showErrorMessage(resourceProvider.getString(R.string.vehicle_selector2_qr_error))
                }
                is ScanResult.Code -> {
                    validateVehicleCode(
                        scanResult.code,
                        ScanSource.SCAN
                    )
                }
                else -> {
                }
            }
        }.disposeOnPause()
    }

    /**
     * While the VPS scanner is active, waits for the countdown to complete and then finishes with the best location,
     * until view is paused.
     */
    private fun subscribeTimeout() {
        if (vpsScannerActive.get()) {
            // Only arms the countdown if VPS is already active at resume. validateVehicleCode arms
            // it when the switch happens mid-session.
            timedTrigger
                .awaitCountdown()
                .subscribeCompletable { finishWithLocation() }
                .disposeOnPause()
        }
    }

    /**
     * Recording of location updates. If accuracy is within the threshold, sets result and exits with success state,
     * otherwise the most accurate location will be used if the timer runs out.
     */
    fun onLocationUpdate(latitude: Double, longitude: Double, accuracy: Double) {
        val userLocation = UserLocation(
            latitude,
            longitude,
            accuracy = accuracy
        )

        // With threshold 10, accuracy 8 locks the result and leaves the screen, while accuracy 15
        // only competes for bestLocation. locationLocked keeps this branch from running twice.
        if (!locationLocked && accuracy <= getAccuracyThreshold()) {
            locationLocked = true
            zenvoLiaState.result = (
                ZenvoLiaLocationResult.Success(ZenvoLiaLocation(null, userLocation))
            )
            cameraScanTracker.trackScanCompleted(
                userLocation,
                timedTrigger.startTime,
                tiltSensor.maxAngle,
                tiltSensor.averageAngle
            )
            arResultPublisher.succeed()
            navigationController.navigateUp()
        } else {
            // With a best of 20, a new reading of 15 replaces it and 25 does not. An equal value
            // keeps the earlier reading.
            if (accuracy < (bestLocation?.accuracy ?: Double.MAX_VALUE)) {
                bestLocation = userLocation
            }
        }
    }

    fun onCloseClicked() {
        cameraScanTracker.trackScreenView()
        // Navigates back without setting zenvoLiaState.result or notifying arResultPublisher.
        navigationController.navigateTo(Back)
    }

    fun onSkipClicked() {
        cameraScanTracker.trackScanError(timedTrigger.startTime)
        // Reports failure without storing any location result.
        arResultPublisher.fail()
        navigationController.navigateUp()
    }

    fun startEndRide() {
        cameraScanTracker.trackEnterNumberViewed(vehicle)
        scannerVisibilityRelay.accept(false)
        // Blocks QR handling in subscribeQrCodes until cancelEndRide clears it.
        rideEndPending = true
        updateViewState(ShowCodeEnterMode)
    }

    fun startScanning() {
        cameraScanTracker.trackScanStarted(vehicle)
        scannerVisibilityRelay.accept(true)
        updateViewState(ShowQrViewFinderOnly)
    }

    fun startVpsScanning() {
        cameraScanTracker.trackScanViewed()
        vpsScannerActive.set(true)
        scannerVisibilityRelay.accept(false)
        updateViewState(ShowVpsScannerMode)
    }

    fun cancelEndRide() {
        // From code entry in QR mode, this returns to the viewfinder and leaves VPS visibility
        // unchanged. In any other state, it cancels and leaves the screen.
        if (rideEndPending && !vpsScannerActive.get()) {
            rideEndPending = false
            scannerVisibilityRelay.accept(true)
            updateViewState(ShowQrViewFinder)
        } else {
            cameraScanTracker.trackScanCancelled(timedTrigger.startTime)
            arResultPublisher.cancel()
            navigationController.navigateUp()
        }
    }

    fun onQrCodeScanned(qrCode: String) {
        qrCodeRelay.accept(qrCode)
    }

    fun onVehicleCodeEntered(enteredVehicleCode: String) {
        cameraScanTracker.trackVehicleCodeNumberEntered(vehicle)
        // Non-numeric input such as "12a" becomes -1, which validateVehicleCode always rejects.
        val code = enteredVehicleCode.toIntOrNull() ?: -1
        validateVehicleCode(
            code = code,
            scanSource = ScanSource.ENTER_NUMBER
        )
    }

    private fun validateVehicleCode(code: Int, scanSource: ScanSource) {
        // The explicit -1 check rejects unparsable input even if vehicle.code itself were -1.
        if (code == -1 || code != vehicle.code) {
            cameraScanTracker.trackScanFailed(vehicle, scanSource, ErrorMessage.WRONG_VEHICLE)
            showErrorMessage(resourceProvider.getString(R.string.vehicle_selector2_code_error))
        } else {
            cameraScanTracker.trackVehicleCodeCompleted(vehicle, scanSource)
            // startVpsScanning must run first, because subscribeTimeout only arms the countdown
            // when vpsScannerActive is already true.
            startVpsScanning()
            subscribeTimeout()
        }
    }

    private fun finishWithLocation() {
        // Called when the countdown completes. If no reading arrived, it records a Timeout and
        // fails; otherwise it succeeds with the most accurate reading. Both paths navigate up.
        val userLocation = bestLocation
        if (userLocation == null) {
            cameraScanTracker.trackScanErrorTimeout()
            zenvoLiaState.result = (ZenvoLiaLocationResult.Timeout)
            arResultPublisher.fail()
        } else {
            zenvoLiaState.result = (
                ZenvoLiaLocationResult.Success(ZenvoLiaLocation(null, userLocation))
            )
            cameraScanTracker.trackScanTimeout(
                userLocation,
                timedTrigger.startTime,
                tiltSensor.maxAngle,
                tiltSensor.averageAngle
            )
            arResultPublisher.succeed()
        }

        navigationController.navigateUp()
    }

    private fun showErrorMessage(msg: String) {
        showErrorSnackBarRelay.accept(Pair(msg, false))
    }

    companion object {
        private const val CAMERA_QR_SCAN_TIMEOUT_MS = 3000L
        private val defaultViewState =
            ViewState(false, false, true)
        /**
         * Unlike ShowQrViewFinderOnly, this leaves isVpsScannerVisible as it was.
         */
        private val ShowQrViewFinder: (ViewState) -> ViewState = { currentViewState ->
            currentViewState.copy(isQrViewFinderVisible = true, isCodeEnterModeActive = false)
        }
        private val ShowCodeEnterMode: (ViewState) -> ViewState = { currentViewState ->
            currentViewState.copy(isQrViewFinderVisible = false, isCodeEnterModeActive = true)
        }
        /**
         * Also hides the VPS scanner, which defaultViewState shows.
         */
        private val ShowQrViewFinderOnly: (ViewState) -> ViewState = { currentViewState ->
            currentViewState.copy(isQrViewFinderVisible = true, isCodeEnterModeActive = false, isVpsScannerVisible = false)
        }
        private val ShowVpsScannerMode: (ViewState) -> ViewState = { currentViewState ->
            currentViewState.copy(isVpsScannerVisible = true)
        }
    }
}
