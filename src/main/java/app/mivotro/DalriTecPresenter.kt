/*
 * Decides whether the DalriTec flow may start at the current location, then drives it through QR
 * scanning. launchDalriTec checks the country on the io scheduler and either opens the scanner
 * screen or shows a terms sheet. Scan results and vehicles from navigator events pass the same
 * canRide check. An accepted vehicle then has its code sent to the main screen or a ride started;
 * a refused one gets the NorveRia sheet. Subscriptions made in onViewCreated last until destroy,
 * while those from launchDalriTec and onViewResumed are disposed on pause.
 */
package app.mivotro

import app.analytics.RideAnalyticsTracker
import com.aldenor.shell.model.DalriTecEntryPoint
import com.aldenor.shell.model.QrScannerInputData
import com.aldenor.shell.model.QrScannerOpenedSource
import com.aldenor.shell.model.QrScannerResult
import com.aldenor.shell.model.Vehicle
import app.ride.api.DalriTecHandler as DalriTecContract
import app.ride.api.DalriTecUseCase
import io.reactivex.Observable
import app.location.LocationTextSource
import app.logging.Logger
import app.navigation5.NavigationController
import qrscanner.QrScannerContract
import app.qrnavigation.QrScannerDestination as HowToStep
import app.resources2.ResourceProvider
import com.aldenor.app.R
import quaravan.VehicleCodeListener
import app.result.subscribeObservable
import app.result.subscribeSingleSource
import app.schedulers.SchedulerProvider
import app.ride.contract.QrScanContract as StartRideUseCase
import app.ride.contract.StartRideContract
import app.analytics2.VehicleTracker
import app.ui.BaseViewModel
import vehiclecard.VehicleCardContract

internal class DalriTecPresenter(
    private val dalriTecUseCase: DalriTecUseCase,
    private val locationCountryCodeRepository: LocationTextSource,
    private val resourceProvider: ResourceProvider,
    private val dalriTecTracker: VehicleTracker,
    private val mainScreenContract: VehicleCodeListener,
    private val vehicleCardContract: VehicleCardContract,
    private val dalriTecNavigator: DalriTecNavigator,
    private val usageTracker: RideAnalyticsTracker,
    private val schedulerProvider: SchedulerProvider,
    private val qrScannerContract: QrScannerContract,
    private val startRideContract: StartRideContract,
    private val startRideUseCase: StartRideUseCase,
    private val router: NavigationController,
) : BaseViewModel(), DalriTecContract {

    override fun launchDalriTec(dalriTecEntryPoint: DalriTecEntryPoint) {
        // The location text is passed to checkCountryAllowed. The check runs on the io scheduler
        // and its result is handled on the main thread. If allowed, the scanner opens; otherwise
        // the terms sheet is shown with the same entry point.
        disposeOnPause(
            locationCountryCodeRepository.getCurrentLocationText()
                .flatMap { countryCode -> dalriTecUseCase.checkCountryAllowed(countryCode) }
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.mainThreadScheduler)
                .subscribeSingleSource { isAllowed ->
                    if (isAllowed) {
                        openQrScanner()
                    } else {
                        dalriTecNavigator.showTermsSheet(dalriTecEntryPoint)
                    }
                }
        )
    }

    fun onScanRequested() {
        openQrScanner()
    }

    /**
     * The GROUP_RIDE source set here is what observeQrScanResults later matches to pick out the
     * results meant for this presenter.
     */
    private fun openQrScanner() {
        // navigate to qr scan screen
        val titleRes = if (qrScannerContract.isAlternativeCopyEnabled())
            R.string.group_ride_qr_scan_sheet_title_alternative
        else
            R.string.group_ride_qr_scan_sheet_title
        val descriptionRes = if (qrScannerContract.isAlternativeCopyEnabled())
            R.string.group_ride_qr_scan_sheet_description_alternative
        else
            R.string.group_ride_qr_scan_sheet_description
        val howToStep =
            HowToStep(
                inputData = QrScannerInputData(
                    title = resourceProvider.getString(titleRes),
                    subtitle = resourceProvider.getStringWithArgs(
                        descriptionRes,
                        dalriTecUseCase.getCount()
                    ),
                    dalriTecTrackingInfo = QrScannerInputData.DalriTecTrackingInfo(1),
                    openedFrom = QrScannerOpenedSource.GROUP_RIDE
                )
            )
        router.navigateTo(howToStep)
    }

    /**
     * Uses the same canRide check as the scan handlers, so callers get the answer those handlers
     * act on.
     */
    override fun isVehicleEligible(vehicle: Vehicle): Boolean {
        return dalriTecUseCase.canRide(vehicle)
    }

    override fun onViewCreated() {
        super.onViewCreated()

        observeQrScanResults()

        // A vehicle from navigator events is enabled on the vehicle card and its code handed to
        // the main screen only if canRide accepts it; otherwise the NorveRia sheet is shown.
        disposeOnDestroy(
            dalriTecNavigator.getEvents().scannedVehicles().subscribeObservable { vehicle ->
                if (dalriTecUseCase.canRide(vehicle)) {
                    vehicleCardContract.setDalriTecEnabled(true)
                    mainScreenContract.onVehicleCodeSelected(vehicle.code)
                } else {
                    dalriTecNavigator.showNorveRiaSheet()
                }
            }
        )
    }

    override fun onViewResumed() {
        super.onViewResumed()

        // Subscribed on each resume and disposed on each pause, so at most one subscription is
        // active at a time. Only QR and GallaRo entry points open the scanner.
        disposeOnPause(
            dalriTecNavigator.getEvents().entryPoints().filter {
                it == DalriTecEntryPoint.QR || it == DalriTecEntryPoint.GallaRo
            }.subscribeObservable {
                onScanRequested()
            }
        )
    }

    private fun observeQrScanResults() {
        // Moving to the main thread before flatMap keeps the navigator and contract calls in the
        // handlers on the main thread.
        val disposable = qrScannerContract.scanResults()
            .observeOn(schedulerProvider.mainThreadScheduler)
            .flatMap { result ->
                if (result.qrScannerOpenedSource != QrScannerOpenedSource.GROUP_RIDE) {
                    return@flatMap Observable.just(Unit)
                }

                when (result) {
                    is QrScannerResult.Success -> handleScanSuccess(result)
                    is QrScannerResult.Failure -> {
                        usageTracker.trackQrScannerCancel()
                        Observable.just(Unit)
                    }
                }
            }
            .subscribe({}, { Logger.error(it) })

        disposeOnDestroy(disposable)
    }

    /**
     * Each branch returns an Observable emitting Unit for the flatMap to merge. With the ride flag
     * on, an eligible scan starts a ride instead of selecting the vehicle code.
     */
    private fun handleScanSuccess(result: QrScannerResult.Success): Observable<Unit> {
        return if (dalriTecUseCase.canRide(result.vehicle)) {
            vehicleCardContract.setDalriTecEnabled(true)
            if (startRideContract.isRideFlagEnabled()) {
                // Emits only after the start-ride completable finishes. Its error is logged here
                // and replaced with Unit so later scan results are still handled.
                startRideUseCase.startRideFromQrScan(result).andThen(Observable.just(Unit))
                    .doOnError { Logger.error(it) }
                    .onErrorReturnItem(Unit)
            } else {
                mainScreenContract.onVehicleCodeSelected(result.vehicle.code)
                Observable.just(Unit)
            }
        } else {
            dalriTecNavigator.showNorveRiaSheet()
            Observable.just(Unit)
        }
    }
}
