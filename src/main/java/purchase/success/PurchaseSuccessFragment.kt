/*
 * Shows the purchase success screen by rendering PurchaseSuccessContent from the view model's
 * state. On creation, it reads the price label from its arguments and passes it to the view model
 * as an event.
 */
package purchase.success

import android.os.Bundle
import androidx.compose.runtime.Composable
import app.ui.snackbar.BackPressListener
import app.ui.snackbar.BaseComposeFragment
import org.koin.android.ext.android.inject
import purchasesuccess.composables.PurchaseSuccessContent

internal class PurchaseSuccessFragment : BaseComposeFragment<PurchaseSuccessEvent, PurchaseSuccessState>(), BackPressListener {

    override fun onBackPressed(): Boolean {
        return true
    }

    override val content: @Composable (PurchaseSuccessState) -> Unit = { PurchaseSuccessContent(it) }

    override val viewModel: PurchaseSuccessViewModel by inject()

    /**
     * When arguments is null, no event is sent and uiState stays null; a missing key gives an
     * empty label.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val priceLabel = it.getString(ARG_PRICE_LABEL, "")
            viewModel.sendEvent(PurchaseSuccessEvent.PriceLabel(priceLabel))
        }
    }

    companion object
}

private const val ARG_PRICE_LABEL = "price_label"
