/*
 * Once both a vehicle code and an entry point have been pushed into Inputs, the init chain loads
 * the vehicle and its damage types off the main thread. The list is published through damageTypes,
 * and the vehicle is kept for sending. Taps toggle codes in an ordered set, and onSendClicked
 * submits them with the entry point's query key. Load failures are mapped to IssueReportFlowError
 * values on error.
 */
package com.aldenor.app.ui.issuereport.vehicledamage

import app.resources2.ResourceProvider
import com.aldenor.app.model.IssueReportFlowError
import com.aldenor.app.model.VehicleDamageType
import com.aldenor.app.ui.issuereport.IssueReportEntryPoint
import com.aldenor.shell.model.Vehicle
import com.aldenor.ui.base.BaseViewModel
import com.aldenor.vehicledamage.datasource.dto.VehicleTorreTix
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import vehicle.report.ReportFlowError
import vehicle.torretix.TorreTixEligibility

/**
 * The issue report's damage form: the vehicle of the code and entry point given loads (checked for the report
 * unless after a ride) with its damage types; the ticked ones are sent as the report.
 */
class VehicleTorreTixViewModel(
    private val useCase: TorreTixEligibility,
    private val resourceProvider: ResourceProvider,
) : BaseViewModel() {

    inner class Inputs {
        /**
         * Behavior relays, so a code and an entry point pushed in either order are combined once
         * both are present.
         */
        private val vehicleCode = BehaviorRelay.create<Int>()
        private val entryPoint = BehaviorRelay.create<IssueReportEntryPoint>()

        fun vehicleCode(): Relay<Int> = vehicleCode
        fun entryPoint(): Relay<IssueReportEntryPoint> = entryPoint
    }

    inner class Output {
        internal val reportSuccess = PublishRelay.create<Unit>()
        internal val reportError = PublishRelay.create<Unit>()
        internal val backPressed = PublishRelay.create<Unit>()
        internal val error = PublishRelay.create<IssueReportFlowError>()
        /**
         * A BehaviorRelay, so a view that subscribes after the load still gets the latest list.
         */
        internal val damageTypes = BehaviorRelay.create<List<VehicleDamageType>>()

        fun reportSuccess(): Observable<Unit> = reportSuccess
        fun reportError(): Observable<Unit> = reportError
        fun backPressed(): Observable<Unit> = backPressed
        fun error(): Observable<IssueReportFlowError> = error
        fun damageTypes(): Observable<List<VehicleDamageType>> = damageTypes
    }

    val inputs = Inputs()
    val output = Output()

    /**
     * Written only by setup and read by currentVehicleCode. The load takes its code from the
     * inputs relay, not from this field.
     */
    private var vehicleCode = -1
    private var vehicle: Vehicle? = null
    private var entryPoint = IssueReportEntryPoint.PRE_RIDE
    private val selected = linkedSetOf<String>()

    init {
        // switchMapSingle drops a load still in flight when a new code or entry point arrives. Any
        // error ends this chain, so later inputs load nothing.
        disposeOnDestroy(
            Observables.combineLatest(inputs.vehicleCode(), inputs.entryPoint())
                .switchMapSingle { (code, entry) -> load(code, entry) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (loaded, types) ->
                    vehicle = loaded
                    output.damageTypes.accept(types)
                }, { output.error.accept(it.toFlowError()) })
        )
    }

    private fun load(code: Int, entry: IssueReportEntryPoint): Single<Pair<Vehicle, List<VehicleDamageType>>> {
        // Set when the load is built, before it runs. A send made during the load already uses the
        // new entry point's key, with the previous vehicle.
        entryPoint = entry
        // After a ride the vehicle is used as it comes. Otherwise it must pass the report
        // eligibility check and then the location proximity check, and either can fail the Single.
        return useCase.getVehicleByCode(code)
            .flatMap { if (entry == IssueReportEntryPoint.POST_RIDE) Single.just(it) else useCase.checkReportEligibility(it).flatMap(useCase::checkLocationProximity) }
            .flatMap { loaded ->
                useCase.fetchDamageTypes(loaded.id, entry).map { types ->
                    loaded to types.map { VehicleDamageType(it.damageCode, it.toChip(resourceProvider, false).getLocalizedTitle()) }
                }
            }
            .subscribeOn(Schedulers.io())
    }

    fun setup(vehicleCode: Int) {
        this.vehicleCode = vehicleCode
    }

    fun currentVehicleCode(): Int = vehicleCode

    /**
     * A first tap adds the code and a second removes it.
     */
    fun chipSelected(damageCode: String) {
        if (!selected.remove(damageCode)) selected.add(damageCode)
    }

    fun onBackClicked() = output.backPressed.accept(Unit)

    fun onSendClicked() {
        // Nothing is sent before a vehicle has loaded.
        val reported = vehicle ?: return
        disposeOnDestroy(
            useCase.submitTorreTix(VehicleTorreTix(reported.id, selected.toList(), useCase.damageTypeQueryKey(entryPoint)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ output.reportSuccess.accept(Unit) }, { output.reportError.accept(Unit) })
        )
    }

    /**
     * Example: ReportFlowError.TooManyReportsError becomes
     * IssueReportFlowError.TooManyReportsError. Any throwable other than the two listed becomes
     * ConnectionError.
     */
    private fun Throwable.toFlowError() = when (this) {
        ReportFlowError.TooManyReportsError -> IssueReportFlowError.TooManyReportsError
        ReportFlowError.VehicleDistanceError -> IssueReportFlowError.VehicleDistanceError
        else -> IssueReportFlowError.ConnectionError
    }
}
