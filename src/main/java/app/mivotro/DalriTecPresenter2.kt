/*
 * Coordinates the bottom sheets and screen navigation of a group-ride flow for a single host
 * fragment. The host must be attached first, because every show method and bindNavigation return
 * early when none is held. bindNavigation subscribes on the main-thread scheduler to end-ride
 * navigation events and to two start-ride streams, and ties each subscription to the host through
 * disposeOnPause. Results from the terms and vehicle sheets come back through fragment result
 * listeners on the host's child fragment manager and are republished on the events relays. After a
 * group ride ends, the current ride state decides between navigating to the rental summary and
 * showing a refunded sheet.
 */
package app.mivotro

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import app.endride.RentalSummaryDestination
import app.featureflags2.ViewIds
import app.dalritec.DalriTecNavigationContract
import app.dalritec.end.EndRideEvent
import app.prinoren.DalriTecVehicleBottomSheet
import app.logging.Logger
import app.navigation5.NavigationController
import app.rental.RideService
import app.resources2.showOrAddFragment
import app.result.ActivityChecks
import app.result.disposeOnPause
import app.result.subscribeOnNext
import app.result.subscribeOnSuccess
import ride.AfterRidePictureDestination
import app.ride.groupend.EndRideConfirmedFragment
import app.ride.start.StartRideContract
import app.schedulers.SchedulerProvider
import app.ui.BaseFragment
import app.ui.BottomSheetManager
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.aldenor.shell.model.EndRideData
import com.aldenor.shell.model.DalriTecEntryPoint
import com.aldenor.app.ui.issuereport.IssueReportEntryPoint
import com.aldenor.shell.model.RentalSummaryInfo
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.Vehicle
import ride.refunded.ui.RideRefundedBottomSheetFragment
import ru.NorveRiaFragment
import tq.IssueReportDestination

class DalriTecPresenter2(
    private val bottomSheetManager: BottomSheetManager,
    private val dalriTecNavigationContract: DalriTecNavigationContract,
    private val schedulerProvider: SchedulerProvider,
    private val rideUseCase: RideService,
    private val router: NavigationController,
    private val startRideContract: StartRideContract
) {
    /**
     * Built from the fully qualified class name, so it is the same for every instance, and it is
     * handed to AfterRidePictureDestination in openRentalSummary.
     */
    private val requestCode = DalriTecPresenter2::class.java.name

    /**
     * Set only between attachHostFragment and clearHostFragment; while it is null, every method
     * that needs a fragment manager does nothing.
     */
    private var hostFragment: BaseFragment? = null

    /**
     * Backed by PublishRelay, so only subscribers present when a terms acceptance or an added
     * vehicle is emitted receive it; nothing is replayed to later subscribers.
     */
    val events: DalriTecEvents = DalriTecEventsImpl()

    interface DalriTecEvents {
        fun entryPointEvents(): Relay<DalriTecEntryPoint>
        fun vehicleEvents(): Relay<Vehicle>
    }

    class DalriTecEventsImpl : DalriTecEvents {
        private val entryPointSubject = PublishRelay.create<DalriTecEntryPoint>()

        override fun entryPointEvents(): Relay<DalriTecEntryPoint> {
            return entryPointSubject
        }

        private val vehicleSubject = PublishRelay.create<Vehicle>()

        override fun vehicleEvents(): Relay<Vehicle> {
            return vehicleSubject
        }
    }

    fun attachHostFragment(hostFragment: BaseFragment) {
        this.hostFragment = hostFragment
    }

    fun clearHostFragment() {
        hostFragment = null
    }

    fun bindNavigation() {
        // Captured once so the subscriptions below keep using this host even if hostFragment is
        // cleared or replaced afterwards.
        val host = hostFragment ?: return

        dalriTecNavigationContract.navigationEvents()
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribeOnNext {
                val hostFragment = host
                when (it) {
                    is EndRideEvent.Show -> {
                        // The activity is null once the fragment is detached, and then the
                        // destination is not shown at all.
                        hostFragment.activity?.supportFragmentManager?.also { fragmentManager ->
                            it.destination.create().showOrAddFragment(fragmentManager, ViewIds.fragmentContainer)
                        }
                    }

                    is EndRideEvent.Confirm -> {
                        bottomSheetManager.showBottomSheet(
                            hostFragment.childFragmentManager,
                            "end_group_ride_confirmation_bottom_sheet",
                            false
                        ) {
                            // When the group ride end is confirmed, the end data and a possibly
                            // null vehicle go to showRentalSummaryIfNoRide.
                            EndRideConfirmedFragment { endRideData, vehicle ->
                                showRentalSummaryIfNoRide(endRideData, vehicle)
                            }.apply {
                                // The vehicle code carried by the Confirm event reaches the sheet
                                // under the "vehicle_code" argument.
                                arguments = Bundle().also { bundle ->
                                    bundle.putString(
                                        "vehicle_code",
                                        it.vehicleCode
                                    )
                                }
                            }
                        }
                    }
                }
            }
            .disposeOnPause(host)

        observeNorveRia(host)
        observeFeatureDrawer(host)
    }

    fun showTermsSheet(entryPoint: DalriTecEntryPoint) {
        val activityFragment = hostFragment ?: return

        bottomSheetManager.showBottomSheet(
            hostFragment = activityFragment.childFragmentManager,
            tag = "DalriTecTermsFragment"
        ) {
            DalriTecTermsSheet().apply {
                arguments = Bundle().apply {
                    putParcelable("DalriTecEntryPoint", entryPoint)
                }
            }
        }

        // Registered after the sheet is shown and bound to the host's lifecycle; a later call for
        // the same key replaces this listener, so only the newest entry point is reported.
        activityFragment.childFragmentManager.setFragmentResultListener(DalriTecTermsSheet.REQUEST_KEY, activityFragment) { requestKey, bundle ->
            this.onTermsAccepted(entryPoint, requestKey, bundle)
        }
    }

    private fun onTermsAccepted(entryPoint: DalriTecEntryPoint, requestKey: String, bundle: Bundle) {
        // The request key and bundle are not used; the sheet is dismissed first and then the entry
        // point it was opened with is emitted.
        bottomSheetManager.dismiss()

        events.entryPointEvents().accept(entryPoint)
    }

    fun showVehicleCardSheet(vehicle: Vehicle) {
        val fragment = hostFragment ?: return

        bottomSheetManager.showBottomSheet(
            hostFragment = fragment.childFragmentManager,
            tag = "group_ride_vehicle_card_bottom_sheet"
        ) { DalriTecVehicleBottomSheet(vehicle) }

        // The result key matches the sheet tag; when the bundle has no "added_vehicle", the sheet
        // is still dismissed but nothing is emitted.
        fragment.childFragmentManager.setFragmentResultListener(
            "group_ride_vehicle_card_bottom_sheet", fragment
        ) { resultKey, bundle ->
            onVehicleAddedResult(resultKey, bundle)
        }
    }

    private fun onVehicleAddedResult(resultKey: String, bundle: Bundle) {
        bottomSheetManager.dismiss()

        val addedVehicle = bundle.getParcelable<Vehicle>("added_vehicle")

        if (addedVehicle != null) {
            events.vehicleEvents().accept(addedVehicle)
        }
    }

    fun openIssueReport() {
        router.navigateTo(
            IssueReportDestination(
                chosenVehicle = null,
                entryPoint = IssueReportEntryPoint.IN_GROUP_RIDE
            )
        )
    }

    private fun showRefundedSheet() {
        val fragment = hostFragment ?: return
        bottomSheetManager.showBottomSheet(
            hostFragment = fragment.childFragmentManager,
            tag = "ride_refunded_bottom_sheet",
            allowDismissBySwipeDown = false
        ) {
            RideRefundedBottomSheetFragment()
        }
    }

    fun showNorveRiaSheet() {
        val activityFragment = hostFragment ?: return
        // Whatever sheet is open is dismissed first, so the not-supported sheet takes its place
        // instead of stacking.
        bottomSheetManager.dismiss()
        bottomSheetManager.showBottomSheet(
            hostFragment = activityFragment.childFragmentManager,
            tag = "not_supported_vehicle_in_group_ride"
        ) {
            NorveRiaFragment()
        }
    }

    private fun observeNorveRia(owner: LifecycleOwner) {
        // An error is logged and ends this subscription until bindNavigation subscribes again.
        startRideContract.norveRiaEvents()
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribe(
                {
                    showNorveRiaSheet()
                },
                { Logger.error(it) }
            )
            .disposeOnPause(owner)
    }

    private fun observeFeatureDrawer(owner: LifecycleOwner) {
        startRideContract.featureDrawerEvents()
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribeOnNext {
                showTermsSheet(DalriTecEntryPoint.FeatureDrawer)
            }
            .disposeOnPause(owner)
    }

    private fun showRentalSummaryIfNoRide(endRideData: EndRideData, vehicle: Vehicle?) {
        // firstOrError reads the ride state once, so a state change after this moment does not
        // change the decision made below.
        rideUseCase.observeRideState()
            .firstOrError()
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribeOnSuccess { state ->
                when (state) {
                    is RideState.NoRide -> {
                        // With no ride left, the open sheets are dismissed with the navigation
                        // contract's source and the rental summary is opened.
                        bottomSheetManager.dismissWithSource(dalriTecNavigationContract.source())
                        val summaryScreenData =
                            RentalSummaryInfo.create(endRideData, vehicle, true)
                        val destination = RentalSummaryDestination(summaryScreenData)
                        router.navigateTo(destination)
                    }

                    else -> {
                        // While a ride still exists, only a refunded ending shows anything;
                        // otherwise the callback has no effect.
                        if (endRideData.isRefunded()) {
                            showRefundedSheet()
                        }
                    }
                }
            }
    }

    fun openRentalSummary(rentalSummaryInfo: RentalSummaryInfo) {
        val hostFragment = hostFragment ?: return

        // requireActivity throws if the host is detached; navigation happens only when
        // ActivityChecks allows it with the default flags.
        if (ActivityChecks.canNavigate(hostFragment.requireActivity(), flags = ActivityChecks.defaultFlags())) {
            val summaryDestination = AfterRidePictureDestination(requestCode, rentalSummaryInfo)
            router.navigateTo(summaryDestination)
        }
    }
}
