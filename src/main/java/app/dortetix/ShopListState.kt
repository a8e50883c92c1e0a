/*
 * Drives the vehicle damage report form: it loads a vehicle by code (typed in or scanned), offers
 * that vehicle type's damage categories and parts, and sends the ticked damage codes with the
 * rider's comment. `onAction` passes each action to the base class's `sendEvent`, and
 * `handleViewEvent` reacts to it. The `vehicle`, `entryPoint` and `selected` fields are shared
 * state: `load` sets all three, the toggles change `selected`, and `submit` reads them. A
 * successful `load` must come before `submit`, which does nothing while no vehicle is loaded.
 */
package app.dortetix

import app.damage.TorreTixTracker
import app.idling.IdleType
import app.idling.IdlingResourceManager
import app.logger.Logger
import app.navigation5.NavigationController
import app.qrnavigation.QrScannerDestination
import app.resources.ResourceIds
import app.resources2.ResourceProvider
import app.schedulers.SchedulerProvider
import app.torretix.navigation.ButtonStateColors
import app.ui.snackbar.BaseUdfViewModel
import com.aldenor.app.ui.issuereport.IssueReportEntryPoint
import com.aldenor.shell.model.QrScannerInputData
import com.aldenor.shell.model.QrScannerOpenedSource
import com.aldenor.shell.model.QrScannerResult
import com.aldenor.shell.model.Vehicle
import com.aldenor.vehicledamage.datasource.dto.VehicleTorreTix
import qrscanner.QrScannerContract
import vehicle.torretix.TorreTixEligibility

/**
 * Code that refers to `TorreTixViewModel` gets this class.
 */
typealias TorreTixViewModel = ShopListState

/**
 * The damage report form's view model (TorreTixFragment's): loads the vehicle of the code, offers
 * the damage categories of its type (and its parts once a "damaged parts" category is ticked), sends
 * the ticked codes with the comment and opens the thank-you screen.
 */
class ShopListState(
    private val resourceProvider: ResourceProvider,
    private val useCase: TorreTixEligibility,
    private val torreTixTracker: TorreTixTracker,
    private val qrScannerContract: QrScannerContract,
    private val idlingResourceManager: IdlingResourceManager,
    private val router: NavigationController,
    private val schedulerProvider: SchedulerProvider,
) : BaseUdfViewModel<TorreTixAction, TorreTixScreenState>(TorreTixScreenState()) {

    override val screenName: String = "TorreTixViewModel"

    /**
     * Set only by a successful `load`; while it is null, `submit` returns at once and no report is
     * sent.
     */
    private var vehicle: Vehicle? = null
    /**
     * Replaced on every `load`; `submit` uses it for both the query key and the tracking. It stays
     * `PRE_RIDE` until the first load.
     */
    private var entryPoint: IssueReportEntryPoint = IssueReportEntryPoint.PRE_RIDE
    /**
     * Holds ticked categories and parts together, with no duplicates; the linked set keeps tick
     * order, so the codes sent follow the order the rider ticked them.
     */
    private val selected = linkedSetOf<DamageItem>()

    fun onAction(action: TorreTixAction) = sendEvent(action)

    override fun handleViewEvent(event: TorreTixAction) {
        when (event) {
            TorreTixAction.Cancel -> router.navigateUp()
            is TorreTixAction.NavigateToQrScanner -> openQrScanner(event.reportEntryPoint)
            is TorreTixAction.StartWithVehicleCode -> load(event.vehicleCode, event.reportEntryPoint)
            is TorreTixAction.DamageCategorySelected -> {
                toggle(event.damageCategory)
                // Worked out again from the whole set each time, so unticking the last "damaged
                // parts" category hides the parts list again.
                val showParts = selected.any { it == ScooterDamageCategory.SCOOTER_DAMAGED_PARTS || it == EbikeDamageCategory.EBIKE_DAMAGED_PARTS }
                // Submit is enabled only while something is ticked; for example, ticking and then
                // unticking one category leaves the set empty and disables it again.
                updateState { it.copy(isDisplayDamagedParts = showParts, isSubmitButtonEnabled = selected.isNotEmpty()) }
            }
            is TorreTixAction.DamagePartSelected -> {
                // Parts go into the same set as categories, so a ticked part alone is enough to
                // enable submit.
                toggle(event.damageType)
                updateState { it.copy(isSubmitButtonEnabled = selected.isNotEmpty()) }
            }
            is TorreTixAction.SubmitReport -> submit(event.comment)
        }
    }

    private fun toggle(item: DamageItem) {
        // `remove` returns false when the item was absent, and only then is it added; a second
        // toggle of the same item clears it.
        if (!selected.remove(item)) selected.add(item)
    }

    /**
     * The filter and `take(1)` are subscribed before navigating, so this subscription is already
     * listening when the scanner reports, and it ends after the first matching result.
     */
    private fun openQrScanner(reportEntryPoint: IssueReportEntryPoint) {
        // Only results of a scanner opened from this report start the form.
        disposables.add(
            qrScannerContract.scanResults()
                .filter { it.qrScannerOpenedSource == QrScannerOpenedSource.VEHICLE_DAMAGE_REPORT }
                .take(1)
                .observeOn(schedulerProvider.mainThreadScheduler)
                .subscribe({
                    // A success loads the scanned vehicle's code with this form's entry point; a
                    // failure is only tracked as a cancelled scan and leaves the form empty.
                    when (it) {
                        is QrScannerResult.Success -> load(it.vehicle.code, reportEntryPoint)
                        is QrScannerResult.Failure -> torreTixTracker.cancelQrScan()
                    }
                }, Logger::error)
        )
        router.navigateTo(
            QrScannerDestination(
                QrScannerInputData(
                    title = resourceProvider.getString(ResourceIds.ride_qr_scanner_title),
                    openedFrom = QrScannerOpenedSource.VEHICLE_DAMAGE_REPORT
                )
            )
        )
    }

    private fun load(vehicleCode: Int, reportEntryPoint: IssueReportEntryPoint) {
        // Stored before the request, so a later submit uses the entry point this load came with,
        // even if the fetch fails.
        entryPoint = reportEntryPoint
        updateState { it.copy(isLoading = true) }
        // The fetch runs on the io scheduler and its result is handled on the main thread; an
        // error is logged and the screen navigates up.
        executeSingleTask(
            useCase.getVehicleByCode(vehicleCode)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.mainThreadScheduler),
            onSuccess = { loaded ->
                vehicle = loaded
                selected.clear()
                val ebike = loaded.type == Vehicle.Type.EBIKE
                updateState {
                    // Each load resets the form: the selection is cleared, parts are hidden and
                    // submit is disabled. An `EBIKE` gets the e-bike lists; any other type gets
                    // the scooter lists.
                    it.copy(
                        isLoading = false,
                        isDisplayDamagedParts = false,
                        damageCategories = if (ebike) EbikeDamageCategory.entries else ScooterDamageCategory.entries,
                        damageParts = if (ebike) EbikeDamagePart.entries else ScooterDamagePart.entries,
                        isSubmitButtonEnabled = false,
                    )
                }
                torreTixTracker.viewTorreTix(loaded, reportEntryPoint)
                idlingResourceManager.onIdle(IdleType.VehicleTorreTixLoaded)
            },
            onError = {
                Logger.error(it)
                router.navigateUp()
            },
        )
    }

    private fun submit(comment: String) {
        val vehicle = vehicle ?: return
        // The codes keep the set's tick order; for example, ticking a category and then a part
        // sends `[categoryCode, partCode]`.
        val codes = selected.map { it.damageCode }
        updateState { it.copy(isLoading = true) }
        // On success, each code is tracked with a count of 1 and the thank-you destination opens
        // with the vehicle's code. On error, loading is turned off so the rider can try again.
        executeCompletableTask(
            useCase.submitTorreTix(VehicleTorreTix(vehicle.id, codes, useCase.damageTypeQueryKey(entryPoint), comment))
                .observeOn(schedulerProvider.mainThreadScheduler),
            onSuccess = {
                torreTixTracker.sendTorreTix(vehicle, entryPoint, codes.associateWith { 1 })
                router.navigateTo(ButtonStateColors(vehicle.code))
            },
            onError = {
                Logger.error(it)
                updateState { state -> state.copy(isLoading = false) }
            },
        )
    }
}
