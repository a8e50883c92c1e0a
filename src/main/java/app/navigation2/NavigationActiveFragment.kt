/*
 * Bottom-sheet fragment that draws the active-navigation screen from NavigationActiveState and
 * forwards taps to the view model it shares with the hosting activity. The info button opens a
 * local alert dialog whose positive action is empty. Back, cancel and address taps call
 * closeScreen, dismissAndClose and openRideRouting, so all navigation and tracking stays in the
 * view model.
 */
package app.navigation2

import androidx.compose.runtime.Composable
import app.resources.ResourceIds
import app.resources2.showFragmentAlertDialog
import app.ui.snackbar.BaseComposeBottomSheetFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class NavigationActiveFragment : BaseComposeBottomSheetFragment<Unit, NavigationActiveState>() {

    private fun showHowToRideSheet() {
        showFragmentAlertDialog(
            titleResId = ResourceIds.howToRideSheetTitle,
            messageResId = ResourceIds.howToRideSheetMessage,
            positiveButtonResId = ResourceIds.howToRideSheetAction,
            positiveButtonAction = {}
        )
    }

    // shared with the hosting activity
    override val viewModel: NavigationActiveViewModel by activityViewModel()

    /**
     * vehicleCode is converted to a String here, so the initial -1 placeholder is shown as "-1"
     * until the load replaces the state.
     */
    override val content: @Composable (viewState: NavigationActiveState) -> Unit = { state ->
        NavigationActiveScreen(
            address = state.destination,
            warning = state.restriction,
            infoValue = state.mandatoryParkingIndex,
            vehicleCode = state.vehicleCode.toString(),
            onInfoClicked = { showHowToRideSheet() },
            onBackToMapClicked = { viewModel.closeScreen() },
            onCancelNavigationClicked = { viewModel.dismissAndClose() },
            onAddressClicked = { viewModel.openRideRouting() },
        )
    }
}
