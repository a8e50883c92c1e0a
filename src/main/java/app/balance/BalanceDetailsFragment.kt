/*
 * Hosts the balance details screen: it gets its view model from Koin and draws each state with a
 * composable, turning user taps into events sent to the view model.
 */
package app.balance

import androidx.compose.runtime.Composable
import app.ui.snackbar.BaseComposeFragment
import app.wallet.ui.BalanceDetailsContent
import org.koin.android.ext.android.inject

class BalanceDetailsFragment : BaseComposeFragment<BalanceDetailsEvent, BalanceDetailsState>() {

    /**
     * Koin's inject is lazy, so the view model is resolved on first access.
     */
    override val viewModel by inject<BalanceDetailsViewModel>()

    override val content: @Composable ((BalanceDetailsState) -> Unit) = { state ->
        BalanceDetailsContent(
            state = state,
            onBackNavigationClick = { viewModel.sendEvent(BalanceDetailsEvent.TopUpClick) },
        )
    }
}
