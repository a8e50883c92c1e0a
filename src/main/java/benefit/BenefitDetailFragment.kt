/*
 * Supplies a Compose content lambda that draws the benefit detail screen from each state, using a
 * view model obtained through Koin's viewModel delegate.
 */
package benefit

import androidx.compose.runtime.Composable
import app.ui.snackbar.BaseComposeFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class BenefitDetailFragment : BaseComposeFragment<BenefitDetailMarker, BenefitDetailState>() {
    override val viewModel: BenefitDetailViewModel by viewModel()

    override val content: @Composable (BenefitDetailState) -> Unit = { state ->
        BenefitDetailScreen(
            state = state,
            onBackClick = { viewModel.navigateBack() },
            onErrorDismissed = { viewModel.sendEvent(BenefitDetailMarker.Default) },
        )
    }
}
