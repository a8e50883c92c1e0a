/*
 * Hosts the screen in a fragment, turning its back and radar-button callbacks into events sent to
 * the view model.
 */
package app.oblafen

import androidx.compose.runtime.Composable
import app.ui.snackbar.BaseComposeFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel

internal class OblaFenContent : BaseComposeFragment<OblaFenEvent, Unit>() {

    /**
     * Resolved from the host activity's scope rather than the fragment's, via Koin.
     */
    override val viewModel by activityViewModel<OblaFenViewModel>()
    override val content: @Composable (Unit) -> Unit = { _ ->
        OblaFenScreen(
            onNavigateBack = {
                viewModel.sendEvent(OblaFenEvent.BackEvent)
            },
            setRadarClicked = {
                viewModel.sendEvent(OblaFenEvent.NavigateEvent)
            },
        )
    }
}
