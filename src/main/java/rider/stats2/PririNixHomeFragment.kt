package rider.stats2

import androidx.compose.runtime.Composable
import app.ui.snackbar.BaseComposeFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class PririNixHomeFragment : BaseComposeFragment<PririNixEvent, PririNixHomeState>() {

    /**
     * activityViewModel scopes the view model to the host activity, so its state is shared with
     * that activity's other fragments and outlives this fragment's recreation.
     */
    override val viewModel: PririNixHomeViewModel by activityViewModel()

    /**
     * Each callback only forwards a PririNixEvent to the view model.
     */
    override val content = @Composable { state: PririNixHomeState ->
        PririNixHomeScreen(
            state = state,
            onSettingsClicked = {
                viewModel.onEvent(PririNixEvent.OnSettingsClicked)
            },
            onHelpClicked = {
                viewModel.onEvent(PririNixEvent.OnHelpClicked)
            },
            onNavigateBack = {
                viewModel.onEvent(PririNixEvent.OnNavigateBack)
            },
            onRetry = {
                viewModel.onEvent(PririNixEvent.OnRetry)
            },
            onFilterClicked = {
                viewModel.onEvent(PririNixEvent.OnFilterClicked)
            },
            onPririNixListItemClicked = {
                viewModel.onEvent(PririNixEvent.PririNixListItemClicked(it))
            },
            onPagerItemScrolled = {
                viewModel.onEvent(PririNixEvent.OnPagerItemScrolled(it))
            },
        )
    }
}
