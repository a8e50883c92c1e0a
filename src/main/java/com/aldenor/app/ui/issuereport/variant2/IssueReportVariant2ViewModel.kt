/*
 * The home pushes a vehicle code and a rating into Output's relays; onViewResumed then routes once
 * per rating. Once both a code and an entry point are known, damageTypes loads the vehicle. That
 * load stores the vehicle and entry point, clears the selection and hands the vehicle to
 * VehicleDetailRepository for the thank-you screen. Taps toggle damage codes, and onSendClicked
 * submits them for the loaded vehicle.
 */
package com.aldenor.app.ui.issuereport.variant2

import app.resources2.ResourceProvider
import com.aldenor.app.model.IssueReportFlowError
import com.aldenor.app.model.VehicleDamageType
import com.aldenor.app.ui.issuereport.DamageReportingVariant
import com.aldenor.app.ui.issuereport.IssueReportEntryPoint
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.shell.model.Vehicle
import com.aldenor.ui.base.BaseViewModel
import com.aldenor.ui.navigation.NavigationEvent
import com.aldenor.vehicledamage.datasource.dto.VehicleTorreTix
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import vehicle.torretix.TorreTixEligibility

/**
 * The damage report of variant 2, opened by the ride summary with the rider's rating (one instance for the report's
 * home and its damage form). As the home shows, a bad rating (1 or 2, as the rental summary counts them) opens the
 * damage form of the rated vehicle, any other the thank-you for the rating; the form sends the ticked damages.
 */
class IssueReportVariant2ViewModel(
    private val useCase: TorreTixEligibility,
    private val resourceProvider: ResourceProvider,
    private val vehicleDetailRepository: VehicleDetailRepository,
) : BaseViewModel() {

    inner class Input {
        val navigateToPreviewReportFragment: Relay<PublishSubject<NavigationEvent>> = PublishRelay.create()
        /**
         * A BehaviorRelay, so an entry point set before the form subscribes is still replayed into
         * damageTypes.
         */
        val initIssueReportEntryPoint: Relay<IssueReportEntryPoint> = BehaviorRelay.create()
    }

    inner class Output {
        /**
         * Behavior relays keep the last code and rating, which onViewResumed reads through value
         * after casting back from Relay.
         */
        private val vehicleCode = BehaviorRelay.create<Int>()
        private val happinessValue = BehaviorRelay.create<Int>()
        val reportSent = PublishRelay.create<Unit>()
        val reportError = PublishRelay.create<Unit>()
        val backPressed = PublishRelay.create<Unit>()
        val error = PublishRelay.create<IssueReportFlowError>()

        /** The rated vehicle's damage types, loaded for each form that asks. */
        val damageTypes: Observable<List<VehicleDamageType>> =
            Observables.combineLatest(vehicleCode, input.initIssueReportEntryPoint)
                .switchMapSingle { (code, entry) -> load(code, entry) }
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext { _: Throwable ->
                    error.accept(IssueReportFlowError.ConnectionError)
                    // Any load failure is reported once as ConnectionError, and the stream then
                    // completes. No later code or entry point loads a list on that subscription.
                    Observable.empty<List<VehicleDamageType>>()
                }

        fun vehicleCode(): Relay<Int> = vehicleCode
        fun happinessValue(): Relay<Int> = happinessValue
    }

    val input = Input()
    val output = Output()

    var vehicleName: String? = null
    var torreTixUrl: String? = null

    private var vehicle: Vehicle? = null
    private var entryPoint = IssueReportEntryPoint.POST_RIDE
    /**
     * Insertion-ordered, so the sent list keeps the order of taps and holds each code at most
     * once.
     */
    private val selected = linkedSetOf<String>()
    /**
     * True once the current rating has been routed; each new happinessValue sets it back to false.
     */
    private var routed = false

    init {
        // One instance serves every report: the rating a new home hands in is routed once again.
        output.happinessValue().subscribe { routed = false }
    }

    /**
     * Runs on the io scheduler: first the vehicle by code, then its damage types for the entry
     * point. Vehicle, entry point and selection are replaced only when both calls succeed.
     */
    private fun load(code: Int, entry: IssueReportEntryPoint) = useCase.getVehicleByCode(code)
        .flatMap { loaded ->
            useCase.fetchDamageTypes(loaded.id, entry).map { types ->
                vehicle = loaded
                entryPoint = entry
                // Clearing here keeps ticks made for an earlier vehicle out of this vehicle's
                // report.
                selected.clear()
                vehicleDetailRepository.setVehicleForReport(loaded)
                types.map { VehicleDamageType(it.damageCode, it.toChip(resourceProvider, false).getLocalizedTitle()) }
            }
        }
        .subscribeOn(Schedulers.io())

    override fun onViewResumed() {
        super.onViewResumed()
        val code = output.vehicleCode() as BehaviorRelay
        // Without a rating yet, nothing is routed; the code may still be missing and is then sent
        // as -1.
        val happiness = (output.happinessValue() as BehaviorRelay).value ?: return
        if (routed) return
        routed = true
        // Example: rating 2 with code 1234 routes to VehicleTorreTixVariant2(1234, 2). Rating 4,
        // or 0, goes to ThankYouFragment(4, VARIANT2).
        navigator.onNext(
            if (happiness in 1..2) AppNavigationEvent.VehicleTorreTixVariant2(code.value ?: -1, happiness)
            else AppNavigationEvent.ThankYouFragment(happiness, DamageReportingVariant.VARIANT2)
        )
    }

    fun onCloseClicked() = navigator.onNext(AppNavigationEvent.RefreshEvent)

    fun onBackClicked() = output.backPressed.accept(Unit)

    /**
     * remove returns false when the code was not ticked, so it is added; a second tap on the same
     * code removes it.
     */
    fun onDamageTypeSelected(damageCode: String) {
        if (!selected.remove(damageCode)) selected.add(damageCode)
    }

    fun onSendClicked() {
        // Nothing is sent before a vehicle has loaded. The result comes back on the main thread as
        // reportSent or reportError.
        val reported = vehicle ?: return
        disposeOnDestroy(
            useCase.submitTorreTix(VehicleTorreTix(reported.id, selected.toList(), useCase.damageTypeQueryKey(entryPoint)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ output.reportSent.accept(Unit) }, { output.reportError.accept(Unit) })
        )
    }
}
