/*
 * Builds the fixed list of payment options for the selector screen and stores it in the screen
 * state. start() runs the base setup and then loadPaymentMethods(), which swaps in a new
 * paymentMethods list through updateState. Four non-card methods, each tagged with a
 * PaymentMethodPreselection value, come before a single credit card entry. Only the Klarna icon
 * depends on the injected mapper.
 */
package payment.selector

import app.resources.IconDrawables
import app.resources.ResourceIds
import app.ui.snackbar.BaseUdfViewModel
import com.aldenor.payment.contract.model.PaymentMethodPreselection
import app.payment.state.LocalPaymentType
import app.payment.state.LocalPaymentTypeMapper
import payment.PaymentIconResources
import payment.selector.PaymentMethodItem.CreditCardType
import payment.selector.PaymentMethodItem.PaymentMethodType

internal class NewPaymentMethodSelectorViewModel(
    private val localPaymentMethodConverter: LocalPaymentTypeMapper
) : BaseUdfViewModel<Unit, PaymentMethodSelectorState>(PaymentMethodSelectorState()) {

    private val digitsRegex = Regex("^\\d+$")

    override val screenName = SCREEN_NAME

    override fun start() {
        super.start()
        // This runs on every start, and each call builds a fresh list, so the entries are replaced
        // rather than appended.
        loadPaymentMethods()
    }

    override fun handleViewEvent(event: Unit) {
    }

    fun loadPaymentMethods() {
        // The list is built inside the update lambda and returned through copy, so card params,
        // errors and the other state fields carry over unchanged.
        updateState { state ->
            val methodList = mutableListOf<PaymentMethodItem>().apply {
                // The list keeps the order of the add calls: Google Pay, PayPal, Vipps, Klarna,
                // then the card entry.
                add(
                    PaymentMethodType(
                        isPopular = true,
                        paymentMethodNameRes = ResourceIds.payment_method_google_pay,
                        icon = IconDrawables.icGooglePay,
                        paymentMethodType = PaymentMethodPreselection.GOOGLE_PAY
                    )
                )
                add(
                    PaymentMethodType(
                        isPopular = false,
                        paymentMethodNameRes = ResourceIds.payment_method_paypal,
                        icon = IconDrawables.icPaypal,
                        paymentMethodType = PaymentMethodPreselection.PAYPAL
                    )
                )
                add(
                    PaymentMethodType(
                        isPopular = false,
                        paymentMethodNameRes = ResourceIds.payment_method_vipps,
                        icon = PaymentIconResources.vippsIcon,
                        paymentMethodType = PaymentMethodPreselection.VIPPS
                    )
                )
                // Falls back to the bundled icon when the converter knows no Klarna method
                add(
                    PaymentMethodType(
                        isPopular = false,
                        paymentMethodNameRes = ResourceIds.payment_method_klarna,
                        icon = localPaymentMethodConverter.findByType(LocalPaymentType.KLARNA_PAYNOW.type)?.icon
                            ?: IconDrawables.klarnaIcon,
                        paymentMethodType = PaymentMethodPreselection.LPM
                    )
                )

                // The card entry has no name resource, icon or preselection, and only its popular
                // flag is set here.
                add(CreditCardType(isPopular = true))
            }
            state.copy(
                paymentMethods = methodList
            )
        }
    }

    companion object {
        private const val SCREEN_NAME = "NewPaymentMethodSelectorViewModel"
    }
}
