/*
 * Shows the vehicle-not-found content in a Compose bottom sheet and forwards the view-map click to
 * HistoryViewModel.openViewMap.
 */
package app.vehiclenotfound

import androidx.compose.runtime.Composable
import app.ui.snackbar.BaseComposeBottomSheetFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class VehicleNotFoundBottomSheetFragment : BaseComposeBottomSheetFragment<Unit, Unit>() {

    /**
     * The Koin viewModel() delegate resolves the instance lazily for this fragment.
     */
    override val viewModel: HistoryViewModel by viewModel()

    /**
     * The Unit state argument is ignored because the screen has nothing to render from state.
     */
    override val content: @Composable (Unit) -> Unit = {
        Content(
            onViewMapClicked = { viewModel.openViewMap() }
        )
    }
}
