/*
 * A bottom sheet that confirms ending a ride. It binds a DalriTecEndPresenter to its layout and
 * turns the presenter's event streams into UI actions. When the view is created, the vehicle code
 * from the arguments is pushed into the presenter. On each resume the fragment sets
 * isRideEndPending from the camera permissions and subscribes to dismiss, navigation, error,
 * bottom-sheet and end-ride events through addResumeSubscription. An end-ride event dismisses the
 * sheet and then passes the ride data and vehicle to the endRideAction given to the constructor.
 */
package app.ride.groupend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.m_2
import app.ui.BaseBottomSheetDialog
import app.databinding2.ElvoZoFragmentBinding
import app.destination.Destination
import app.resources.DialogTheme
import app.result.cameraPermissions
import app.result.hasAllPermissions
import app.result.subscribeSingle
import app.ride.events.RideEventState
import app.schedulers.SchedulerProvider
import app.support.IntercomHelper
import app.support.VehicleScreen
import bottomsheet.BottomSheetController
import com.aldenor.shell.model.EndRideData
import com.aldenor.shell.model.ElvoZoError
import com.aldenor.shell.model.Vehicle
import com.aldenor.shell.model.showRideErrorDialog
import valsaro.troubleshooting.IssueBottomSheet
import org.koin.android.ext.android.get
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * endRideAction defaults to null, so an instance built through the no-argument constructor has no
 * callback and closes itself in onResume.
 */
class EndDalriTecConfirmationFragment(
    private val endRideAction: ((EndRideData, Vehicle) -> Unit)? = null,
) : BaseBottomSheetDialog() {

    /**
     * The scope is created along with the fragment instance and closed in onDestroy.
     */
    private val scope: Scope = getKoin().createScope(
        "EndDalriTecConfirmationScope",
        named("EndDalriTecConfirmationScope"),
    )
    override val screen: DalriTecEndPresenter by inject()
    /**
     * get() resolves at construction, whereas the inject delegates resolve on first access.
     */
    private val schedulerProvider: SchedulerProvider = get()
    private val intercom: IntercomHelper by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, DialogTheme.bottomSheet)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = ElvoZoFragmentBinding.inflate(inflater, container, false)
        // Exposes the presenter to the layout's data-binding expressions.
        binding.viewModel = screen
        return binding.root
    }

    override fun onDestroy() {
        // Intercom is unregistered and the Koin scope closed before the base class teardown runs.
        intercom.unregister()
        scope.close()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // With no callback, an end-ride event would have nothing to deliver to, so the sheet
        // closes before any subscription is made.
        if (endRideAction == null) {
            dismiss()
            return
        }
        // This is true only when every camera permission is already granted.
        screen.isRideEndPending = requireActivity()
            .hasAllPermissions(cameraPermissions)

        addResumeSubscription(
            screen.eventRelays.dismissBar.subscribeSingle {
                dismiss()
            }
        )

        bindNavigationEvents()

        bindRideErrors()

        addResumeSubscription(
            screen.eventRelays.endRide.subscribeSingle {
                dismiss()
                // The sheet is dismissed first, then the callback runs. endRideAction is a private
                // val checked above, so it is smart-cast to non-null here.
                endRideAction.invoke(it.endRideData, it.vehicle)
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing vehicle code throws here, so the caller must put it under ARG_VEHICLE_CODE.
        val vehicleCode = requireNotNull(requireArguments().getString(ARG_VEHICLE_CODE))

        screen.inputRelays.vehicleCode.accept(vehicleCode)
    }

    fun bindRideErrors() {

        addResumeSubscription(
            screen.eventRelays.endRideError.subscribeSingle { endRideError ->
                if (endRideError.elvoZoError is ElvoZoError.ConnectionError) {
                    endRideError.elvoZoError.showRideErrorDialog(requireContext()) {
                        screen.endRide()
                    }
                } else {
                    endRideError.elvoZoError.showRideErrorDialog(
                        requireContext(),
                        when (endRideError.elvoZoError) {
                            is ElvoZoError.RideVehicleNotLockedError,
                            is ElvoZoError.RideVehicleNotReachableError,
                            -> {
                                {
                                    screen.openSite(Destination.RefreshDestination)
                                }
                            }
                            else -> { { } }
                        }
                    )
                }
            }
        )
        // These events are moved onto the main scheduler before the child fragment manager is used
        // to show the sheet.
        addResumeSubscription(
            screen
                .eventRelays
                .openBottomSheetEvent
                .observeOn(schedulerProvider.mainThreadScheduler)
                .subscribeSingle { bottomSheetModel ->
                    BottomSheetController.show(
                        childFragmentManager,
                        bottomSheetModel
                    )
                }
        )
    }

    fun bindNavigationEvents() {
        // A not-locked error asks the presenter to navigate to the vehicle, and a troubleshooting
        // event opens the issue sheet for that vehicle code.
        addResumeSubscription(
            screen.navigationEvents.subscribeSingle { event ->
                when (event) {
                    is RideEventState.ValsaroBikeNotLockedError ->
                        screen.sendVehicleNavigation(event.vehicleCode)
                    is RideEventState.ValsaroBikeLockTroubleshootingGuide ->
                        showTroubleshootingSheet(event.vehicleCode)
                }
            }
        )
    }

    fun showBottomSheet(
        tag: String,
        content: () -> m_2,
    ) {
        // dialogManager builds the content lazily through the supplied lambda and shows it in the
        // child fragment manager under the given tag.
        dialogManager.show(childFragmentManager, tag, content = content)
    }

    private fun showTroubleshootingSheet(vehicleCode: String) {
        showBottomSheet("ValsaroLockTroubleshootingBottomSheet") {
            // The sheet's callbacks go back to the presenter or to Intercom. Ending the ride from
            // here passes bypassCam = true.
            IssueBottomSheet(
                onCallSupport = { phoneNumber -> screen.openDialer(phoneNumber) },
                onOpenIntercom = {
                    intercom.showMessageComposer()
                    intercom.showScreen(VehicleScreen.HOME)
                },
                onEndRide = { screen.endRide(bypassCam = true) },
            ).apply {
                // The issue sheet reads its vehicle code under the key "vehicleCode", which
                // differs from ARG_VEHICLE_CODE.
                arguments = Bundle().apply {
                    putString("vehicleCode", vehicleCode)
                }
            }
        }
    }

    companion object {
        /**
         * Argument key for the vehicle code that onViewCreated requires.
         */
        private const val ARG_VEHICLE_CODE = "vehicle_code"
    }
}
