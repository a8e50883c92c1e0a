/*
 * Runs a vehicle damage report screen. A vehicle code on the inputs is resolved to a vehicle and
 * checked for eligibility and proximity unless the entry point is POST_RIDE; then it is paired
 * with its damage types, which become chips in damageSelections. Toggling chips enables sending
 * once any chip is checked, and sendReport submits the checked codes, tracks the send and
 * dismisses the flow. Bindable properties feed the layout, outputs carry one-shot and latest-state
 * events to the view, and QR scan results reach the pipeline only after onViewCreated has started
 * observeQrScanResults.
 */
package app.selvaria

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import vehicle.torretix.TorreTixEligibility as TorreTixUseCase
import app.torretix.navigation.ReportEventBus
import app.idling.IdlingResourceManager
import app.navigation5.NavigationController
import app.resources.ResourceIds
import app.resources2.ResourceProvider
import app.resources2.createBindableProperty
import com.aldenor.ui.util.emit
import app.schedulers.SchedulerProvider
import app.ui.BaseViewModel
import qrscanner.QrScannerContract
import app.qrnavigation.QrScannerDestination
import app.result.applyRxSchedulers
import app.result.observeOnMain
import app.result.subscribeOnIo
import com.aldenor.app.BR
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.aldenor.app.ui.issuereport.IssueReportEntryPoint
import com.aldenor.shell.model.QrScannerInputData
import com.aldenor.shell.model.QrScannerOpenedSource
import com.aldenor.shell.model.QrScannerResult
import com.aldenor.shell.model.Vehicle
import com.aldenor.vehicledamage.datasource.dto.VehicleTorreTix
import com.aldenor.vehicledamage.datasource.dto.VehicleDamageTypeDTO
import io.reactivex.Observable
import io.reactivex.rxkotlin.withLatestFrom
import app.damage.TorreTixTracker as Tracker
import app.idling.IdleType
import app.logger.Logger
import vehicle.report.VehicleDamageType
import vehicle.report.ReportFlowError

class VehicleTorreTixViewModel(
    private val resourceProvider: ResourceProvider,
    private val useCase: TorreTixUseCase,
    private val tracker: Tracker,
    private val tierIdlingResourceManager: IdlingResourceManager,
    private val vehicleDamageRouter: ReportEventBus,
    private val router: NavigationController,
    private val qrScannerContract: QrScannerContract,
    private val schedulerProvider: SchedulerProvider
) : BaseViewModel() {


    // api relay
    interface Inputs {
        /**
         * Each code pushed here starts a new vehicle load in the init pipeline.
         */
        val vehicleCodeStream: Relay<Int>
        /**
         * Push this before any code, because the pipeline joins codes with withLatestFrom and
         * drops a code that arrives before any entry point.
         */
        val entryPointStream: Relay<IssueReportEntryPoint>
    }

    interface Outputs {
        val vehicleStream: Relay<Vehicle>
        val closeStream: Relay<Unit>
        val qrFailureStream: Relay<Unit>
        val damageListStream: Relay<List<VehicleDamageType>>
        val sendFailureStream: Relay<Unit>
        val error: Relay<ReportFlowError>
    }

    private class InputsImpl : Inputs {
        override val vehicleCodeStream: BehaviorRelay<Int> = BehaviorRelay.create()
        override val entryPointStream: BehaviorRelay<IssueReportEntryPoint> = BehaviorRelay.create()
    }

    /**
     * Behavior relays keep the latest vehicle and chip list, which sendReport reads back; publish
     * relays carry one-shot events that are not replayed to later subscribers.
     */
    private class OutputsImpl : Outputs {
        override val vehicleStream: BehaviorRelay<Vehicle> = BehaviorRelay.create()
        override val damageListStream: BehaviorRelay<List<VehicleDamageType>> = BehaviorRelay.create()
        override val sendFailureStream: PublishRelay<Unit> = PublishRelay.create()
        override val closeStream: PublishRelay<Unit> = PublishRelay.create()
        override val error: PublishRelay<ReportFlowError> = PublishRelay.create()
        override val qrFailureStream: PublishRelay<Unit> = PublishRelay.create()
    }
    // end region

    val inputs: Inputs = InputsImpl()
    val outputs: Outputs = OutputsImpl()

    /**
     * The same list instance is emitted on damageListStream, so toggles made here are what
     * sendReport later reads as checked or unchecked.
     */
    private val damageSelections: ObservableList<VehicleDamageType> = ObservableArrayList()
    /**
     * Starts true so the screen shows loading until the first vehicle load succeeds or fails.
     */
    var isLoading by createBindableProperty(true, BR.isLoading)
    var isSendReportAvailable by createBindableProperty(false, BR.sendReportAvailable)
    /**
     * Stays -1 until a vehicle has loaded.
     */
    var vehicleCode by createBindableProperty(-1, BR.vehicleCode)
    var sumbitReport by createBindableProperty("", BR.submitReport)
    var gallaRoTime by createBindableProperty("", BR.gallaRoTime)
    /**
     * Sent as the report comment; it can only change inside this class and is never assigned here,
     * so it stays empty.
     */
    var reportNote: String = ""
        private set

    init {
        sumbitReport = resourceProvider.getString(ResourceIds.ride_send)

        // Pipeline order is: lookup by code, attach entry point, gate by eligibility, fetch damage
        // types, then update state on the main thread.
        inputs.vehicleCodeStream
            .doOnNext { isLoading = true }
            .flatMapSingle { code -> useCase.getVehicleByCode(code) }
            .withLatestFrom(inputs.entryPointStream)
            .flatMap { (vehicle, entryPoint) ->
                showVehicleEntry(vehicle!!, entryPoint!!)
            }
            // combine each vehicle/entry point pair with the damage types loaded for it
            .flatMap(
                { (vehicle, entryPoint): Pair<Vehicle, IssueReportEntryPoint> ->
                    useCase.fetchDamageTypes(vehicle.id, entryPoint)
                        .toObservable()
                },
                { (vehicle, entryPoint): Pair<Vehicle, IssueReportEntryPoint>, damageTypeList: List<VehicleDamageTypeDTO> ->
                    Triple(vehicle, damageTypeList, entryPoint)
                }
            )
            .doOnEach { isLoading = false }
            .subscribeOnIo()
            .observeOnMain()
            .subscribe({ (vehicle, damageList, entryPoint) ->
                vehicleCode = vehicle.code
                outputs.vehicleStream.accept(vehicle)

                // The chip list is rebuilt on every load, so a later scan replaces the previous
                // vehicle's damage types and clears the user's ticks.
                damageSelections.clear()
                // Chips are built unchecked, so right after a load the next line always yields
                // false and sending stays disabled until the user ticks one.
                damageSelections.addAll(damageList.map { it.toChip(resourceProvider, false) })
                isSendReportAvailable = damageSelections.any { it.isChecked() }
                outputs.damageListStream.accept(damageSelections)
                tracker.viewTorreTix(vehicle, entryPoint)
                // Marks the load as finished for idling-resource waits.
                tierIdlingResourceManager.onIdle(IdleType.VehicleTorreTixLoaded)
            }, { error ->
                if (error is ReportFlowError) {
                    // Flow errors pass through unchanged; any other throwable is logged and
                    // reported as ConnectionError.
                    outputs.error.accept(error)
                } else {
                    Logger.error(error)
                    outputs.error.accept(ReportFlowError.ConnectionError)
                }
            })
            .disposeOnDestroy()
    }

    /**
     * For POST_RIDE the pair passes straight through; otherwise eligibility is checked first and
     * proximity second, and a failure of either errors the stream into the init error handler. The
     * results of both checks are discarded and only the original pair goes on.
     */
    private fun showVehicleEntry(vehicle: Vehicle, entryPoint: IssueReportEntryPoint): Observable<Pair<Vehicle, IssueReportEntryPoint>> {
        return if (entryPoint == IssueReportEntryPoint.POST_RIDE) {
            Observable.just(Pair(vehicle, entryPoint))
        } else {
            useCase.checkReportEligibility(vehicle)
                .flatMap {
                    useCase.checkLocationProximity(vehicle)
                }
                .map { Pair(vehicle, entryPoint) }
                .toObservable()
        }
    }

    /**
     * The VEHICLE_DAMAGE_REPORT tag is what lets observeQrScanResults accept the scan it produces.
     */
    fun openQrScanner() {
        router.navigateTo(
            QrScannerDestination(
                QrScannerInputData(
                    title = resourceProvider.getString(ResourceIds.ride_qr_scanner_title),
                    openedFrom = QrScannerOpenedSource.VEHICLE_DAMAGE_REPORT
                )
            )
        )
    }

    /**
     * take(1) reads the latest loaded vehicle from the behavior relay, so nothing is sent if no
     * vehicle has loaded. The entry point and chip list come from their replayed latest values.
     */
    fun sendReport() {
        outputs.vehicleStream
            .take(1L)
            .withLatestFrom(inputs.entryPointStream, outputs.damageListStream)
            .doOnNext {
                isLoading = true
            }
            .switchMapCompletable { (vehicle, entryPoint, damageTypes) ->
                useCase.submitTorreTix(
                    VehicleTorreTix(
                        vehicle.id,
                        damageTypes!!.filter { d -> d.isChecked() }.map { c -> c.getDamageCode() },
                        reporterRole = useCase.damageTypeQueryKey(entryPoint!!),
                        comment = reportNote
                    )
                ).doOnComplete {
                    // The tracked map has every chip, not only the checked ones. For example,
                    // chips A checked and B unchecked give {A=1, B=0}.
                    tracker.sendTorreTix(
                        vehicle!!,
                        entryPoint!!,
                        damageTypes!!.associate { it.getDamageCode() to if (it.isChecked()) 1 else 0 }
                    )
                }
            }
            .doFinally {
                // Runs on success, failure or disposal, so the spinner never stays on after a
                // send.
                isLoading = false
            }
            .applyRxSchedulers()
            .subscribe({
                // Disposed on pause, so leaving the screen mid-send cancels this callback.
                vehicleDamageRouter.dismiss()
            }, {
                outputs.sendFailureStream.emit()
            })
            .disposeOnPause()
    }

    fun onSendReportClick() {
        sendReport()
    }

    /**
     * Each call adds another subscription that lives until destroy, so it should only be called
     * once, from onViewCreated.
     */
    fun observeQrScanResults() {
        qrScannerContract.scanResults()
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribe({
                // Results opened from other screens share this stream and are ignored here.
                if (it.qrScannerOpenedSource != QrScannerOpenedSource.VEHICLE_DAMAGE_REPORT) {
                    return@subscribe
                }

                when (it) {
                    is QrScannerResult.Failure -> {
                        tracker.cancelQrScan()
                        outputs.qrFailureStream.emit()
                    }
                    is QrScannerResult.Success -> {
                        // Feeds the scanned code into the load pipeline, replacing the current
                        // vehicle and its chips.
                        inputs.vehicleCodeStream.accept(it.vehicle.code)
                    }
                }
            }, {
                Logger.error(it)
            })
            .disposeOnDestroy()
    }

    /**
     * An unknown code changes nothing, but availability is still recomputed. For example,
     * unticking the only checked chip sets isSendReportAvailable to false.
     */
    fun toggleDamageType(damageCode: String) {
        val damageType = damageSelections.firstOrNull { it.getDamageCode() == damageCode }
        if (damageType != null) damageType.setChecked(!damageType.isChecked())
        isSendReportAvailable = damageSelections.any { it.isChecked() }
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // Starts listening to scan results once the view exists.
        observeQrScanResults()
    }

    fun onBackClick() {
        // Only signals the view; no pending send is cancelled here.
        outputs.closeStream.emit()
    }
}
