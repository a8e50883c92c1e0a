/*
 * Hosts the top-up balance screen, with the view model supplied by Koin, and renders each state
 * through TopUpBalanceContent. A back navigation click is sent to the view model as a TopUpClicked
 * event.
 */
package app.walletbalance.topup

import androidx.compose.runtime.Composable
import app.ui.snackbar.BaseComposeFragment
import org.koin.android.ext.android.inject
import topupbalance.uicomponents.TopUpBalanceContent

internal class TopUpBalanceFragment : BaseComposeFragment<TopUpEvent, TopUpBalanceState>() {

    override val viewModel: TopUpBalanceViewModel by inject()

    override val content: @Composable (TopUpBalanceState) -> Unit = { state ->
        TopUpBalanceContent(state, onBackNavigationClick = {viewModel.sendEvent(TopUpEvent.TopUpClicked)})
    }

}
