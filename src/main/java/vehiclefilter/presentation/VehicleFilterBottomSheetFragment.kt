/*
 * Shows the vehicle filter as a Compose bottom sheet driven by VehicleFilterViewModel. Each
 * rendered state is first checked for a pending sheet event and a pending filter action, and each
 * one is handled, then reported back to the view model as handled. User input from
 * VehicleFilterScreen goes to the view model as events, and a dismiss event runs the optional
 * completion before the sheet closes.
 */
package vehiclefilter.presentation

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import app.resources.ResourceIds
import app.resources2.setBottomSheetHeightFraction
import app.resources2.showFragmentAlertDialog
import app.ui.snackbar.BaseComposeBottomSheetFragment
import app.ui.theme.OctopusTheme
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The completion cannot survive recreation by the system, which builds the fragment without
 * arguments, and onResume relies on that.
 */
class VehicleFilterBottomSheetFragment(
    private val filterAppliedCompletion: (() -> Unit)? = null
) : BaseComposeBottomSheetFragment<VehicleFilterEvent, VehicleFilterState>() {

    private val filterViewModel: VehicleFilterViewModel by viewModel()

    override val viewModel get() = filterViewModel

    // ---------------------------------------------------------------------------------------------
    // -- BaseComposeBottomSheetFragment --
    // ---------------------------------------------------------------------------------------------

    override val content: @Composable (VehicleFilterState) -> Unit = { state ->
        handleSheetEvent(state) {
            when (it) {
                is SheetEvent.DismissAction -> {
                    // The completion runs before dismiss, so the caller is told the filters were
                    // applied while the sheet still exists.
                    filterAppliedCompletion?.invoke()
                    dismiss()
                }
            }
        }
        handleFilterAction(state) {
            when (it) {
                FilterAction.ClearAction -> {
                    showFragmentAlertDialog(
                        titleResId = ResourceIds.clear_filter_dialog_title,
                        messageResId = ResourceIds.clear_filter_dialog_description,
                        positiveButtonResId = ResourceIds.clear_filter_confirm_button
                    ) { }
                }

            }
        }

        OctopusTheme {
            VehicleFilterScreen(
                state = state,
                onVehicleTypeClicked = { index -> filterViewModel.onEvent(VehicleFilterEvent.VehicleItemClicked(index)) },
                onBackNavigationClick = ::dismiss,
                onFilterButtonClick = { filters -> filterViewModel.onEvent(VehicleFilterEvent.ApplyFilter(filters)) }
            )
        }

    }

    // Passes a pending filter action to the handler and reports it back as handled
    private fun handleFilterAction(state: VehicleFilterState, onAction: (FilterAction) -> Unit) {
        // Reporting back after the handler matters: while filterAction stays set, every
        // recomposition would run the handler again.
        if (state.filterAction != null) {
            onAction(state.filterAction)
            filterViewModel.onEvent(VehicleFilterEvent.FilterActionHandled)
        }
    }

    // Passes a pending sheet event to the handler and reports it back as handled
    private fun handleSheetEvent(state: VehicleFilterState, onEvent: (SheetEvent) -> Unit) {
        // Same one-shot pattern as handleFilterAction, applied to sheet events.
        if (state.sheetEvent != null) {
            onEvent(state.sheetEvent)
            filterViewModel.onEvent(VehicleFilterEvent.SheetEventHandled)
        }
    }

    // ---------------------------------------------------------------------------------------------
    // -- Android Lifecycle --
    // ---------------------------------------------------------------------------------------------

    override fun onResume() {
        super.onResume()
        // A null completion means the sheet was recreated by the system or shown without a caller,
        // so it closes on resume rather than run with no one to notify.
        if (filterAppliedCompletion == null) {
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The height is set in the show listener, once the dialog exists and is shown, fixing the
        // sheet at a 0.90 fraction of the height.
        dialog?.setOnShowListener { dialogInterface ->
            val heightFraction = 0.90
            (dialogInterface as BottomSheetDialog).setBottomSheetHeightFraction(heightFraction)
        }
    }

    companion object
}
