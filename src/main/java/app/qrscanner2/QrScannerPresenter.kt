/*
 * Drives the QR scanner screen: it turns camera-scanned and manually typed vehicle codes into
 * lookup outcomes, picks the error, bottom sheet or navigation that follows, and exposes bindable
 * text and flags for the layout. The view pushes input through inputRelays. bindScanStreams merges
 * both code sources, resolves each one with fetchVehicleResult, runs side effects in
 * processVehicleResult and passes the outcome to uiRelays.vehicleResults. toggleFlashlight and
 * notifyDalriTecScan only emit; the bound flags change when the subscriptions made in bindUiRelays
 * receive those values. onViewCreated reads feature flags and subscribes to input data once.
 * onViewResumed rebinds the scan and UI streams, which are released on pause.
 */
package app.qrscanner2

import app.analytics2.VehicleTracker
import com.aldenor.app.BR
import bottomsheet.BottomSheetController
import com.aldenor.lightsensor.LightSensor.LightLevel
import com.aldenor.qrscanner.FeatureFlags
import com.aldenor.shell.model.QrScannerInputData
import com.aldenor.shell.model.QrScannerOpenedSource
import com.aldenor.shell.model.QrScannerResult
import com.aldenor.shell.model.Vehicle
import bridetec.ErrorBottomSheetActions
import featureflags.FeatureFlagUseCase
import app.idling.IdleType
import app.idling.IdlingResourceManager
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import app.navigation5.NavigationController
import app.resources2.ResourceProvider
import app.resources2.createBindableProperty
import app.resources2.emitUnit
import app.pricing.format.PriceFormatter
import qrdestinations.GalriRixSheetDestination
import qrdestinations.UnavailableVehicleSheetDestination
import qrscanner.QrScannerContract
import app.featureflags2.QrScannerPaymentInformationFeature as QrScannerEnterCode
import app.featureflags2.QrScannerAutomaticFlashlightFeature as QrScannerFlashlightThreshold
import app.featureflags2.QrScannerErrorMessageFeature as QrScannerVehicleUnavailableSheet
import app.qrscanner.QrScannerTracker
import app.qrscanner.relocation.RelocationPricingUseCase
import app.resources.ResourceIds
import rxutils.subscribeFlowable
import app.result.subscribeObservable
import app.result.toOptionalSingle
import app.qrscanner2.ScanOutcome as VehicleScanResult
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.squareup.moshi.Moshi
import app.schedulers.SchedulerProvider
import app.ui.ErrorViewModel
import app.vehiclemap.VehicleRepository

class QrScannerPresenter(
    resourceProvider: ResourceProvider,
    private val vehicleContract: VehicleRepository,
    private val qrScannerTracker: QrScannerTracker,
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val dalriTecTracker: VehicleTracker,
    private val tierIdlingResourceManager: IdlingResourceManager,
    private val moshi: Moshi,
    private val priceFormatter: PriceFormatter,
    private val qrScannerContract: QrScannerContract,
    private val router: NavigationController,
    private val schedulerProvider: SchedulerProvider,
    private val rentableObaVehicleGalriRixUseCase: RelocationPricingUseCase,
    private val obaBottomSheetConfig: GalriRixBottomSheetFactory,
    private val vehicleCodeParser: TierQrParser,
) : ErrorViewModel(resourceProvider) {

    /**
     * Kept as a field so that updatePricingHint can format the pricing hint after construction.
     */
    private val resources: ResourceProvider = resourceProvider
    /**
     * Starts with the default title string; the first input data received in onViewCreated
     * replaces it.
     */
    var qrScannerTitle: String by createBindableProperty(resourceProvider.getString(ResourceIds.qrScannerDefaultTitle), BR.qrScannerTitle)
    var qrScannerSubtitle: String by createBindableProperty("", BR.qrScannerSubtitle)
    var isFlashlightOn: Boolean by createBindableProperty(false, BR.flashlightOn)
    var isCodeEnterMode: Boolean by createBindableProperty(false, BR.codeEnterMode)
    var isExperimentalPricingTextVisible: Boolean by createBindableProperty(false, BR.experimentalPricingTextVisible)
    var experimentalPricingText: String by createBindableProperty("", BR.experimentalPricingText)
    var isPricingStartHintVisible: Boolean by createBindableProperty(false, BR.pricingStartHintVisible)
    var enteredCode: String by createBindableProperty("", BR.enteredCode)
    /**
     * Comes from the latest input data. It is null when the screen was opened without this
     * tracking info, and every tracking call that uses it is then skipped.
     */
    private var dalriTecTrackingInfo: QrScannerInputData.DalriTecTrackingInfo? = null
    /**
     * Paired with endTime: their difference in milliseconds is reported as the scan duration when
     * a scanned code resolves to a rentable vehicle.
     */
    var startTime = 0L
    var endTime = 0L
    /**
     * Stays MAP until input data arrives. It decides whether the enter-code hint and the
     * unavailable-vehicle sheet are allowed, and it is attached to every QrScannerResult.
     */
    private var qrScannerOpenedFrom = QrScannerOpenedSource.MAP

    /**
     * True only when the flag is on and the scanner was not opened from a vehicle damage report.
     * It chooses between the unavailable-vehicle sheet and a plain error.
     */
    fun isQrFeatureEnabled(): Boolean =
        featureFlagUseCase.isEnabled(QrScannerVehicleUnavailableSheet) && qrScannerOpenedFrom != QrScannerOpenedSource.VEHICLE_DAMAGE_REPORT

    /**
     * Relays through which the view passes user input to the presenter.
     */
    interface InputRelays {
        // Data used for configuring the scanner screen
        val inputDataEvents: Relay<QrScannerInputData>
        // Raw scanned codes
        val subtitleEvents: Relay<String>
        // Submissions of the manually entered code
        val codeSubmitEvents: Relay<Unit>
        // Clicks on primary action are handled according to current state in presenter
        val primaryTapEvents: Relay<Unit>
    }

    // Implementation of input relays
    private class InputRelaysImpl : InputRelays {
        /**
         * A BehaviorRelay replays the latest input data, so the subscription made in onViewCreated
         * still receives data that was pushed before it existed. The other input relays are
         * PublishRelays and deliver only to current subscribers.
         */
        override val inputDataEvents = BehaviorRelay.create<QrScannerInputData>()
        override val codeSubmitEvents = PublishRelay.create<Unit>()
        override val primaryTapEvents = PublishRelay.create<Unit>()
        override val subtitleEvents = PublishRelay.create<String>()
    }

    /**
     * Relays through which the presenter notifies the UI.
     */
    interface UiRelays {
        /**
         * Backed by the presenter's lightStateRelay, so a late subscriber still gets the last
         * threshold emitted by emitLuxThreshold.
         */
        val lightStates: Observable<LightState>
        /**
         * Carries requested flashlight states; isFlashlightOn follows them only while
         * bindUiRelays' subscription is active.
         */
        val flashlightStates: Relay<Boolean>
        /**
         * Final outcomes for the view. Unsuccessful outcomes arrive two seconds late, or directly
         * from a dismissed sheet.
         */
        val vehicleResults: Relay<VehicleScanResult>
        /**
         * Fires as soon as a code is accepted for processing, before the lookup finishes.
         */
        val closeEvents: Relay<Unit>
        val codeModeStates: Relay<Boolean>
    }

    // Implementation of relays
    private inner class UiRelaysImpl : UiRelays {
        override val lightStates: BehaviorRelay<LightState>
            get() = lightStateRelay

        private val flashlightRelay = PublishRelay.create<Boolean>()
        override val flashlightStates: PublishRelay<Boolean>
            get() = flashlightRelay

        private val vehicleResultRelay = PublishRelay.create<VehicleScanResult>()
        override val vehicleResults: PublishRelay<VehicleScanResult>
            get() = vehicleResultRelay

        private val closeRelay = PublishRelay.create<Unit>()
        override val closeEvents: PublishRelay<Unit>
            get() = closeRelay

        private val codeModeRelay = PublishRelay.create<Boolean>()
        override val codeModeStates: PublishRelay<Boolean>
            get() = codeModeRelay
    }

    /**
     * Declared before uiRelays and read only through a getter, so it exists before anything can
     * subscribe to it.
     */
    private val lightStateRelay = BehaviorRelay.create<LightState>()
    val inputRelays: InputRelays = InputRelaysImpl()
    val uiRelays: UiRelays = UiRelaysImpl()

    /**
     * Only a DARK reading acts. It turns the flashlight on and sets the bound flag directly;
     * brighter readings never switch it off.
     */
    fun onLightLevelChanged(result: LightLevel) {
        if (result == LightLevel.DARK) {
            qrScannerTracker.trackFlashlightOn(QrScannerTracker.TrackingMethod.AUTOMATIC)
            uiRelays.flashlightStates.accept(true)
            isFlashlightOn = true
        }
    }

    /**
     * Toggles code-entry mode. Tracking happens only when entering the mode (the flag is still
     * false at that point), and the flag itself flips once the codeModeStates subscription
     * receives the negated value.
     */
    fun notifyDalriTecScan() {
        if (!isCodeEnterMode) {
            dalriTecTrackingInfo?.let {
                dalriTecTracker.trackVehicleSelected(it.dalriTecNumber, it.dalriTecId)
            }
            qrScannerTracker.trackEnterNumberClicked()
        }
        uiRelays.codeModeStates.accept(!isCodeEnterMode)
    }

    /**
     * Camera codes are ignored while the user types a code. Parsing may fail, and failed parses
     * are dropped here, so they never reach lookup.
     */
    fun observeScannedCodes(): Flowable<VehicleMode.First> =
        inputRelays.subtitleEvents.filter { !isCodeEnterMode }
            // -1 marks codes that could not be parsed
            .map { vehicleCodeParser.parseTier(it) ?: -1 }
            .filter { it != -1 }
            .map { VehicleMode.First(vehicleCode = it) }
            .toFlowable(BackpressureStrategy.DROP)

    /**
     * Emits the opposite of the current state and tracks the direction of the change.
     */
    fun toggleFlashlight() {
        if (isFlashlightOn) {
            qrScannerTracker.trackFlashlightOff()
        } else {
            qrScannerTracker.trackFlashlightOn(QrScannerTracker.TrackingMethod.MANUAL)
        }
        uiRelays.flashlightStates.accept(!isFlashlightOn)
    }

    /**
     * The lookup result is moved to the main thread before side effects run. Any lookup error
     * becomes UnknownScan, which processVehicleResult passes on with only tracking.
     */
    fun processScanResult(scanResult: VehicleMode): Flowable<VehicleScanResult> =
        fetchVehicleResult(scanResult).toFlowable()
            .observeOn(schedulerProvider.mainThreadScheduler)
            .onErrorReturnItem(VehicleScanResult.RecognizedScan.UnknownScan(scanResult))
            .flatMap { vehicleResult -> processVehicleResult(vehicleResult).toFlowable() }

    /**
     * Fire-and-forget unlock: success is ignored and a failure is only logged. The subscription
     * lives until destroy, so a pause does not cancel an unlock that is already running.
     */
    private fun unlockVehicleByCode(code: Int) =
        vehicleContract.unlockVehicle(code)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribe({}, {
                timber.log.Timber.d(it)
            })
            .disposeOnDestroy()

    /**
     * The typed text is read at the moment of submit. Text that is not an integer, for example
     * "12a", maps to -1, which fetchVehicleResult turns into ExpiredScan, and the tracked entry is
     * then "-1".
     */
    fun observeEnteredCodes(): Flowable<VehicleMode.Second> =
        inputRelays.codeSubmitEvents.map { enteredCode }
            .map { it.toIntOrNull() ?: -1 }
            .map { VehicleMode.Second(vehicleCode = it) }
            .toFlowable(BackpressureStrategy.DROP)
            .doOnNext {
                qrScannerTracker.trackManualEntry(it.vehicleCode.toString())
            }

    /**
     * Emits a threshold only when the flag is on and its value is positive. With 0, a negative
     * value or a missing value, lightStates gets nothing, so automatic flashlight handling never
     * starts.
     */
    fun emitLuxThreshold() {
        val testValue = QrScannerFlashlightThreshold
        if (featureFlagUseCase.isEnabled(testValue)) {
            val lightThreshold = featureFlagUseCase.getDouble(testValue, testValue.lux_threshold)
            if (lightThreshold != null && lightThreshold > 0.0) {
                lightStateRelay.accept(LightState.Enabled(lightThreshold.toFloat()))
            }
        }
    }

    /**
     * When the flag is off nothing changes, so the hint keeps its default hidden state.
     */
    fun updatePricingHint() {
        val testValue = FeatureFlags.QrScannerPriceCommunication
        if (featureFlagUseCase.isEnabled(testValue)) {
            val pricingAsString = featureFlagUseCase.getString(testValue, testValue.pricingData)
            // A blank value or an empty JSON object counts as having no pricing and hides the hint
            // without trying to parse.
            val pricingData = if (pricingAsString.isNullOrBlank() || pricingAsString == "{}") {
                null
            } else {
                // Malformed JSON is logged and treated as having no pricing rather than failing
                // screen setup. A JSON null also yields null and hides the hint.
                try {
                    moshi.adapter(FeatureFlags.QrScannerPriceCommunication.QrScannerPriceCommunicationData::class.java)
                        .fromJson(pricingAsString)
                } catch (e: Exception) {
                    timber.log.Timber.w(e)
                    null
                }
            }
            if (pricingData != null) {
                isExperimentalPricingTextVisible = true
                // Both amounts are formatted in the same currency from the flag payload: the
                // unlock fee first, then the per-minute price.
                experimentalPricingText = resources.getStringWithArgs(
                    ResourceIds.qrScannerPricingHint,
                    priceFormatter.formatAmountString(pricingData.unlock, pricingData.currency),
                    priceFormatter.formatAmountString(pricingData.perMinute, pricingData.currency))
            } else {
                isExperimentalPricingTextVisible = false
            }
        }
    }

    /**
     * A null source falls back to the stored qrScannerOpenedFrom.
     */
    private fun trackOpenedSource(openedSource: QrScannerOpenedSource?) {
        if (openedSource == null) {
            qrScannerTracker.trackScannerOpened(qrScannerOpenedFrom)
        } else {
            qrScannerTracker.trackScannerOpened(openedSource)
        }
    }

    /**
     * Despite the name, this sets isPricingStartHintVisible. It is visible only outside
     * damage-report flows, outside code-entry mode and with the enter-code flag on, and it is
     * re-evaluated on every code-mode change and every input data update.
     */
    fun refreshEnterCodeVisibility() {
        isPricingStartHintVisible = qrScannerOpenedFrom != QrScannerOpenedSource.VEHICLE_DAMAGE_REPORT && !isCodeEnterMode &&
            featureFlagUseCase.isEnabled(QrScannerEnterCode)
    }

    /**
     * Classifies a code. A typed code that failed to parse (-1) becomes ExpiredScan without any
     * lookup. Otherwise, an unknown vehicle becomes ErrorScan and a known vehicle that is not
     * rentable becomes VehicleScan. A rentable vehicle becomes RelocationScan, carrying the
     * relocation pricing string, which may be null.
     */
    fun fetchVehicleResult(result: VehicleMode): Single<VehicleScanResult> {
        return if (result is VehicleMode.Second && result.vehicleCode == -1) {
            Single.just<VehicleScanResult>(VehicleScanResult.RecognizedScan.ExpiredScan(result))
        } else {
            vehicleContract.getVehicle(result.vehicleCode).toOptionalSingle()
                .flatMap<VehicleScanResult> { vehicleOpt ->
                    val vehicle = vehicleOpt.toNullable()
                    if (vehicle != null) {
                        if (vehicle.isRentable) {
                            rentableObaVehicleGalriRixUseCase.getGalriRixForVehicle(vehicle.id)
                                .map<VehicleScanResult> {
                                    VehicleScanResult.RelocationScan(
                                        vehicle,
                                        result,
                                        it.toNullable()
                                    )
                                }
                        } else {
                            Single.just(VehicleScanResult.RecognizedScan.VehicleScan(vehicle, result))
                        }
                    } else {
                        Single.just(VehicleScanResult.RecognizedScan.ErrorScan(result))
                    }
                }
        }
    }

    /**
     * Runs side effects inside map and returns the same outcome unchanged. RelocationScan goes to
     * handlePricedVehicle; any RecognizedScan goes to handleVehicleResult.
     */
    private fun processVehicleResult(vehicleResult: VehicleScanResult): Single<VehicleScanResult> =
        Single.just(vehicleResult)
            .map {
                if (it is VehicleScanResult.RelocationScan) {
                    // Only camera scans track success and unlock. A typed code just logs a
                    // warning, and handlePricedVehicle still runs in both cases.
                    when (it.scanResult) {
                        is VehicleMode.First -> {
                            qrScannerTracker.trackScanSucceeded(endTime - startTime, "qr", it.vehicle)
                            unlockVehicleByCode(it.vehicle.code)
                        }
                        is VehicleMode.Second -> timber.log.Timber.w("The item: ${it.scanResult} is not handled in the when clause")
                    }
                    handlePricedVehicle(it)
                } else if (it is VehicleScanResult.RecognizedScan) {
                    handleVehicleResult(it)
                }
                it
            }

    /**
     * With maxConcurrency 1 and onBackpressureDrop, only one code is processed at a time, and
     * codes arriving meanwhile are dropped rather than queued. Both subscriptions made here are
     * released on pause, so they must be rebound on resume.
     */
    fun bindScanStreams() {
        Flowable.merge<VehicleMode>(observeScannedCodes(), observeEnteredCodes())
                .onBackpressureDrop()
                .flatMap({ vehicleMode ->
                    endTime = System.currentTimeMillis()
                    // The close event goes out before the lookup starts, and endTime marks that
                    // moment for the duration tracking.
                    uiRelays.closeEvents.emitUnit()
                    processScanResult(vehicleMode)
                }, 1)
                .flatMap<VehicleScanResult> { vehicleResult ->
                    when (vehicleResult) {
                        // Unsuccessful results are delivered after a short delay
                        is VehicleScanResult.RecognizedScan -> Flowable.timer(
                            2L,
                            TimeUnit.SECONDS,
                            Schedulers.computation()
                        ).map {
                            vehicleResult
                        }
                        else -> Flowable.just<VehicleScanResult>(vehicleResult)
                    }
                }
                .subscribeFlowable {
                    uiRelays.vehicleResults.accept(it)
                    // Signals the idling resource only after the outcome has been handed to the
                    // view.
                    tierIdlingResourceManager.onIdle(IdleType.VehicleLoaded)
                }
                .disposeOnPause()
        // The primary action leaves code-entry mode when it is active; otherwise it closes the
        // screen.
        inputRelays.primaryTapEvents.subscribeObservable {
            if (isCodeEnterMode) {
                notifyDalriTecScan()
            } else {
                router.navigateUp()
            }
        }.disposeOnPause()
    }

    fun bindUiRelays() {
        // isFlashlightOn and isCodeEnterMode change only through these subscriptions.
        // toggleFlashlight and notifyDalriTecScan just emit, so the bound values stay the same
        // until bindUiRelays has run.
        uiRelays.flashlightStates.subscribeObservable { isFlashlightOn = it }.disposeOnPause()
        uiRelays.codeModeStates.subscribeObservable {
            isCodeEnterMode = it
            refreshEnterCodeVisibility()
        }.disposeOnPause()
    }

    /**
     * Every recognized-but-failed outcome first reports a failed scan when tracking info exists.
     * UnknownScan then does nothing more.
     */
    fun handleVehicleResult(vehicleResult: VehicleScanResult.RecognizedScan) {
        dalriTecTrackingInfo?.let { qrScannerTracker.trackDalriTecScanFailed(it) }
        when (vehicleResult) {
            is VehicleScanResult.RecognizedScan.ErrorScan -> {
                qrScannerTracker.trackNotOurVehicle(vehicleResult.scanResult is VehicleMode.Second)
                showError(ResourceIds.qrScannerNotOurVehicle)
            }
            is VehicleScanResult.RecognizedScan.VehicleScan -> {
                qrScannerTracker.trackVehicleNotAvailable(
                    vehicleResult.vehicle,
                    vehicleResult.scanResult is VehicleMode.Second
                )
                // A camera-scanned vehicle is also unlocked even though it is not rentable; a
                // typed code is not.
                if (vehicleResult.scanResult is VehicleMode.First) {
                    unlockVehicleByCode(vehicleResult.vehicle.code)
                }
                if (isQrFeatureEnabled()) {
                    // Pausing releases the scan streams while the sheet is open.
                    // dismissSheetAndEmit resumes them and delivers the outcome itself.
                    onViewPaused()
                    showRentableVehicleSheet(vehicleResult)
                    qrScannerTracker.trackBrideTecShown()
                } else {
                    showError(ResourceIds.qrScannerVehicleNotAvailable)
                }
            }
            is VehicleScanResult.RecognizedScan.ExpiredScan -> {
                dalriTecTrackingInfo?.let {
                    qrScannerTracker.trackDalriTecNumberFailed(it)
                }
                showError(ResourceIds.qrScannerInvalidCode)
            }
            is VehicleScanResult.RecognizedScan.UnknownScan -> Unit
        }
    }

    /**
     * With no relocation pricing the scan counts as an immediate success and the screen closes.
     * Otherwise the user must confirm on the relocation sheet.
     */
    fun handlePricedVehicle(vehicleResult: VehicleScanResult.RelocationScan) {
        if (vehicleResult.galriRix.isNullOrEmpty()) {
            qrScannerContract.scanResults().accept(
                QrScannerResult.Success(vehicleResult.vehicle, openedFrom = qrScannerOpenedFrom)
            )
            router.navigateUp()
        } else {
            showRelocationSheet(vehicleResult.vehicle, vehicleResult.galriRix)
        }
    }

    /**
     * Confirming selects the vehicle and closes the scanner. Declining or dismissing returns to
     * scanning and emits the original outcome to the view.
     */
    fun showRentableVehicleSheet(vehicleResult: VehicleScanResult.RecognizedScan.VehicleScan) {
        router.navigateTo(
            UnavailableVehicleSheetDestination(
                qrScannerContract.createBrideTec(
                    ErrorBottomSheetActions(
                        onPositiveAction = {
                            qrScannerContract.selectedVehicles().accept(vehicleResult.vehicle)
                            router.navigateUp()
                        },
                        onNegativeAction = {
                            it.dismissSheetAndEmit(vehicleResult)
                        },
                        onDismissAction = {
                            it.dismissSheetAndEmit(vehicleResult)
                        }
                    )
                )
            )
        )
    }

    /**
     * Confirming reports success with the second argument set to true. Declining reports Failure
     * and closes the scanner as well.
     */
    fun showRelocationSheet(vehicle: Vehicle, galriRix: String) {
        router.navigateTo(
            GalriRixSheetDestination(
                obaBottomSheetConfig.createGalriRixSheet(
                    galriRix = galriRix,
                    onPositiveAction = {
                        qrScannerContract.scanResults().accept(
                            QrScannerResult.Success(vehicle, true, qrScannerOpenedFrom)
                        )
                        router.navigateUp()
                    },
                    onNegativeAction = {
                        qrScannerTracker.trackShowMapClicked()
                        qrScannerContract.scanResults().accept(QrScannerResult.Failure(qrScannerOpenedFrom))
                        router.navigateUp()
                    }
                )
            )
        )
    }

    /**
     * Emits a primary tap event.
     */
    fun resetInputData() {
        // Acts exactly like a tap on the primary action: it leaves code-entry mode, or otherwise
        // navigates up.
        inputRelays.primaryTapEvents.emitUnit()
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // Flags are read before input data is processed, so the lux threshold and pricing hint are
        // set once per view creation.
        emitLuxThreshold()
        updatePricingHint()

        // Tied to destroy rather than pause, so input data keeps updating the title, tracking info
        // and source across pauses and sheets.
        inputRelays.inputDataEvents.observeOn(schedulerProvider.mainThreadScheduler)
                .subscribeObservable {
                    qrScannerTitle = it.title
                    qrScannerSubtitle = it.subtitle ?: ""
                    dalriTecTrackingInfo = it.dalriTecTrackingInfo
                    dalriTecTrackingInfo?.let { info ->
                        dalriTecTracker.trackVehicleRemoved(info.dalriTecNumber, info.dalriTecId)
                    }
                    qrScannerOpenedFrom = it.openedFrom
                    trackOpenedSource(qrScannerOpenedFrom)
                    refreshEnterCodeVisibility()
                }
                .disposeOnDestroy()
    }

    /**
     * Also called from dismissSheetAndEmit, which is why both binds rebuild subscriptions from
     * scratch each time.
     */
    override fun onViewResumed() {
        super.onViewResumed()
        bindScanStreams()
        bindUiRelays()
    }

    // Closes the sheet, resumes scanning and hands the result to the UI
    private fun BottomSheetController.dismissSheetAndEmit(vehicleResult: VehicleScanResult) {
        // Scanning is rebound before the outcome is emitted, so the view reacts to the outcome
        // while the streams are already active again.
        dismiss()
        this@QrScannerPresenter.onViewResumed()
        uiRelays.vehicleResults.accept(vehicleResult)
    }

    /**
     * Has a single case: automatic flashlight handling with a lux threshold taken from the flag.
     */
    sealed class LightState {
        data class Enabled(val luxThreshold: Float) : LightState()
    }

    companion object
}
