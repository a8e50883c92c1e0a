/*
 * Hosts the countdown screen as a fragment: it renders each state with CountdownScreen, and the
 * screen's callback sends Default to the view model.
 */
package countdown

import androidx.compose.runtime.Composable
import app.ui.snackbar.BaseComposeFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class GameCountdownFragment : BaseComposeFragment<CountdownOption, GameCountdownState>() {

    override val viewModel: CountdownViewModel by viewModel()
    override val content: @Composable (GameCountdownState) -> Unit = { viewState ->
        CountdownScreen(viewState) {
            viewModel.sendEvent(CountdownOption.Default)
        }
    }
}
