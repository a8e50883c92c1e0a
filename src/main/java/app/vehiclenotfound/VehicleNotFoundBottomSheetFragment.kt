package app.vehiclenotfound

import androidx.compose.runtime.Composable
import app.ui.snackbar.BaseComposeBottomSheetFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class VehicleNotFoundBottomSheetFragment : BaseComposeBottomSheetFragment<Unit, Unit>() {

    /**
     * Resolved through Koin, which supplies the router and tracking listener.
     */
    private val sheetViewModel: HistoryViewModel by viewModel()

    override fun getViewModel() = sheetViewModel

    /**
     * State is Unit; the only interaction is the button below.
     */
    override fun getContent(): @Composable (Unit) -> Unit = {
        Content(
            onViewMapClicked = { sheetViewModel.openViewMap() }
        )
    }
}
