/*
 * Renders the selector state as a padded column with one row per payment method entry, in list
 * order. The fragment gives its base class the view model through the viewModel override and a
 * content lambda over the state. That lambda reduces each entry case to an icon, a name and a
 * popularity flag and hands them to the shared row composable.
 */
package checkout.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.IconDrawables
import app.resources.ResourceIds
import app.ui.snackbar.BaseComposeFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import payment.selector.NewPaymentMethodSelectorViewModel
import payment.selector.PaymentMethodItem
import payment.selector.PaymentMethodSelectorState

/**
 * The payment method selector (`PaymentDestination.PaymentMethodSelectorDestination`): the methods a
 * rider can add, as [NewPaymentMethodSelectorViewModel] lists them.
 */
internal class PaymentMethodSelectorFragment : BaseComposeFragment<Unit, PaymentMethodSelectorState>() {

    /**
     * Resolved lazily through Koin on first access, so the override below returns the same
     * instance each time.
     */
    private val selectorViewModel: NewPaymentMethodSelectorViewModel by viewModel()

    override val viewModel get() = selectorViewModel

    override val content: @Composable (PaymentMethodSelectorState) -> Unit = { state ->
        Column(Modifier.padding(16.dp)) {
            // A credit card entry always gets the default card icon and the generic credit card
            // label, whatever its details; other method types bring their own icon and name
            // resource.
            state.paymentMethods.forEach { item ->
                when (item) {
                    is PaymentMethodItem.PaymentMethodType ->
                        MethodRow(item.icon, stringResource(item.paymentMethodNameRes), item.isPopular)
                    is PaymentMethodItem.CreditCardType ->
                        MethodRow(IconDrawables.icCardDefault, stringResource(ResourceIds.paymentMethodCreditCard), item.isPopular)
                }
            }
        }
    }

    @Composable
    private fun MethodRow(icon: Int, name: String, isPopular: Boolean) {
        Row(Modifier.padding(vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            Image(painterResource(icon), contentDescription = null, modifier = Modifier.size(32.dp))
            // Weight 1 gives the name all remaining width, so the popular label, when present,
            // sits at the row's end. The icon has no content description, so the name text carries
            // the row's meaning.
            Text(name, Modifier.padding(start = 16.dp).weight(1f))
            if (isPopular) Text(stringResource(ResourceIds.paymentMethodPopular))
        }
    }
}
