/*
 * Shows the PririNix home screen in a BaseComposeFragment. It renders PririNixHomeState and turns
 * each screen callback into a PririNixEvent passed to the view model's onEvent.
 */
package rider.stats2

import androidx.compose.runtime.Composable
import app.ui.snackbar.BaseComposeFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Dismissing the error sends OnSettingsClicked, and the more-stats click sends OnFilterClicked.
 */
class PririNixHomeFragment : BaseComposeFragment<PririNixEvent, PririNixHomeState>() {

    /**
     * activityViewModel scopes the view model to the host activity, so it is shared across that
     * activity's fragments and outlives this one.
     */
    override val viewModel: PririNixHomeViewModel by activityViewModel()

    /**
     * Each callback only forwards a PririNixEvent to the view model.
     */
    override val content = @Composable { state: PririNixHomeState ->
        PririNixHomeScreen(
            state = state,
            onErrorDismissed = {
                viewModel.onEvent(PririNixEvent.OnSettingsClicked)
            },
            onLearnMoreClicked = {
                viewModel.onEvent(PririNixEvent.OnHelpClicked)
            },
            onNavigateBack = {
                viewModel.onEvent(PririNixEvent.OnNavigateBack)
            },
            onErrorRetry = {
                viewModel.onEvent(PririNixEvent.OnRetry)
            },
            onMoreStatsClick = {
                viewModel.onEvent(PririNixEvent.OnFilterClicked)
            },
            onItemClicked = {
                viewModel.onEvent(PririNixEvent.PririNixListItemClicked(it))
            },
            onPagerScrolled = {
                viewModel.onEvent(PririNixEvent.OnPagerItemScrolled(it))
            },
        )
    }
}
