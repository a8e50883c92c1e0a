/*
 * Hosts the missed-vehicle bottom sheet: the Koin-resolved view model supplies the view-map
 * handler, and the content ignores its Unit state to render the fixed screen.
 */
package app.ellenor

import androidx.compose.runtime.Composable
import app.ui.snackbar.BaseComposeBottomSheetFragment
import org.koin.androidx.viewmodel.ext.android.viewModel as resolveViewModel

/** Bottom sheet shown when a vehicle was missed. */
internal class ElleNorBottomSheetFragment : BaseComposeBottomSheetFragment<Unit, Unit>() {

    override val viewModel: ElleNorBottomSheetViewModel by resolveViewModel<ElleNorBottomSheetViewModel>()
    override val content: @Composable (Unit) -> Unit =
        { renderScreen(viewModel::navigateToViewMap) }
}
