/*
 * Bottom sheet that gives its vehicle to ElvoZoViewModel once the view exists and then reacts to
 * the view model's outputs. An added vehicle is returned as a fragment result and closes the
 * sheet, and a dismiss signal also closes it. Ride errors that have a positive action open an
 * error sheet, and dialog events open a fixed info dialog. The subscriptions are made in onResume
 * and registered through addCreateSubscription.
 */
package app.prinoren

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.databinding2.NeutralColors
import com.aldenor.app.R
import app.resources2.showFragmentAlertDialog
import app.result.subscribeSafely
import app.schedulers.SchedulerProvider
import app.ui.BaseBottomSheetDialog
import bridetec.ErrorBottomSheetFragment
import com.aldenor.shell.model.DocumentType
import com.aldenor.shell.model.ElvoZoError
import com.aldenor.shell.model.Vehicle
import com.aldenor.shell.model.constructErrorMessage
import org.koin.android.ext.android.inject

class DalriTecVehicleBottomSheet(
    private val vehicle: Vehicle,
) : BaseBottomSheetDialog() {

    /**
     * This one injected instance is exposed as screen and also bound to the layout.
     */
    private val viewModel: ElvoZoViewModel by inject()

    override val screen: ElvoZoViewModel
        get() = viewModel

    private val schedulerProvider: SchedulerProvider by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, R.style.ThemeOverlay_App_AlertModal)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = NeutralColors.inflate(inflater, container, false)
        // Binding the view model lets layout expressions read its state and call it directly.
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Unlike the error and dialog streams, these two have no observeOn, so they run on
        // whichever thread emits.
        viewModel.outputs.vehicleAdded
                .subscribeSafely {
                    returnVehicleResult(it)
                }.addCreateSubscription()

        viewModel.outputs.dismissSignal
                .subscribeSafely {
                    dismiss()
                }.addCreateSubscription()

        viewModel.outputs.rideErrors
                .observeOn(schedulerProvider.mainThreadScheduler)
                .subscribeSafely {
                    // Only errors with a known positive action are shown to the user
                    val onPositiveClick: (() -> Unit)? = when (it.value) {
                        is ElvoZoError.ConnectionError -> {
                            { viewModel.retryConnection() }
                        }

                        is ElvoZoError.BlockedUserError,
                        ElvoZoError.PreAuthFailed,
                        ElvoZoError.PaypalError,
                        -> {
                            createRefreshCallback()
                        }

                        is ElvoZoError.DriverLicenseNotVerified -> {
                            { viewModel.uploadDocument(DocumentType.DRIVERS_LICENSE) }
                        }

                        else -> {
                            null
                        }
                    }
                    // Errors without an action are dropped, so the user sees nothing for them.
                    if (onPositiveClick != null) {
                        presentRideError(it.value, onPositiveClick)
                    }
                }.addCreateSubscription()

        viewModel.outputs.dialogEvents
                .observeOn(schedulerProvider.mainThreadScheduler)
                .subscribeSafely {
                    // Every dialog event shows the same info dialog, whatever the event carries.
                    showFragmentAlertDialog(
                        titleResId = R.string.learn_more_info_title,
                        messageResId = R.string.learn_more_info_description,
                        positiveButtonAction = {},
                        positiveButtonResId = R.string.generic_ok,
                    )
                }.addCreateSubscription()
    }

    /**
     * The three blocked or payment errors share this one action, which reloads through the view
     * model.
     */
    private fun createRefreshCallback(): () -> Unit = {
        viewModel.refresh()
    }

    private fun presentRideError(error: ElvoZoError, onPositiveClick: () -> Unit) {
        // The click action goes in through the constructor, while the texts travel in the
        // arguments bundle.
        val dialog = ErrorBottomSheetFragment(onPositiveClick)

        dialog.arguments = ErrorBottomSheetFragment.createArguments(
            title = requireContext().getString(error.titleResId),
            description = error.constructErrorMessage(requireContext()),
            buttonDescription = requireContext().getString(error.positiveButtonResId),
            negativeButtonDescription = requireContext().getString(error.negativeButtonResId),
        )

        dialog.show(childFragmentManager, "ErrorBottomSheetFragment")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The vehicle is set once the view exists, before onResume starts the output
        // subscriptions.
        viewModel.setVehicle(vehicle)
    }

    private fun returnVehicleResult(vehicle: Vehicle) {
        // A listener registered for this key in the parent receives the vehicle. The sheet closes
        // only after the result is posted.
        setFragmentResult(
            GROUP_RIDE_VEHICLE_CARD_BOTTOM_SHEET_FRAGMENT,
            bundleOf(ADDED_VEHICLE_ARGUMENT to vehicle),
        )

        dismiss()
    }

    companion object {
        private const val GROUP_RIDE_VEHICLE_CARD_BOTTOM_SHEET_FRAGMENT = "group_ride_vehicle_card_bottom_sheet"
        private const val ADDED_VEHICLE_ARGUMENT = "added_vehicle"
    }
}
