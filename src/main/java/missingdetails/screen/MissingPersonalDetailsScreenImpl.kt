package missingdetails.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import app.compose.rxjava.subscribeAsState
import missingdetails.ui.MissingPersonalDetailsViewModel
import org.koin.androidx.compose.koinViewModel

/** The missing personal details step: its screen on its view model; the button goes on to registration. */
class MissingPersonalDetailsScreenImpl : MissingPersonalDetailsScreen {
    @Composable
    override fun Content() {
        val viewModel = koinViewModel<MissingPersonalDetailsViewModel>()
        val state by viewModel.stateStream.subscribeAsState(viewModel.state)
        missingdetails.ui.MissingPersonalDetailsScreen(
            state = state,
            onScreenLaunched = viewModel::onScreenLaunched,
            onCtaClicked = viewModel::navigateForward,
        )
    }
}
