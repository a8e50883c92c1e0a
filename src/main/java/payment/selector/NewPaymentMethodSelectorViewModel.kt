package payment.selector

import app.resources.IconDrawables
import app.resources.ResourceIds
import app.ui.snackbar.BaseUdfViewModel
import com.aldenor.payment.contract.model.PaymentMethodPreselection
import payment.converter.LocalPaymentMethodConverter
import payment.local.LocalPaymentMethodType
import payment.resources.PaymentIcons
import payment.selector.PaymentMethodItem.CreditCardType
import payment.selector.PaymentMethodItem.PaymentMethodType

internal class NewPaymentMethodSelectorViewModel(
    private val localPaymentMethodConverter: LocalPaymentMethodConverter
) : BaseUdfViewModel<Unit, PaymentMethodSelectorState>(PaymentMethodSelectorState()) {

    /**
     * Matches only strings made entirely of one or more digits, so an empty string does not match.
     */
    private val digitsRegex = Regex("^\\d+$")

    override fun getScreenName() = SCREEN_NAME

    /**
     * Calls super first so base setup runs before the list is loaded.
     */
    override fun start() {
        super.start()
        loadPaymentMethods()
    }

    /**
     * Events carry no data, so there is nothing to handle.
     */
    override fun handleViewEvent(event: Unit) {
    }

    /**
     * Rebuilds the whole list each call, so calling again replaces rather than appends.
     */
    fun loadPaymentMethods() {
        updateState {
            // List order is the display order: Google Pay, PayPal, Vipps, Klarna, then credit
            // card.
            val methodList = mutableListOf<PaymentMethodItem>().apply {
                // Google Pay and credit card are the only entries flagged popular.
                add(
                    PaymentMethodType(
                        isPopular = true,
                        paymentMethodNameRes = ResourceIds.payment_method_google_pay,
                        icon = IconDrawables.ic_google_pay,
                        paymentMethodType = PaymentMethodPreselection.GOOGLE_PAY
                    )
                )
                add(
                    PaymentMethodType(
                        isPopular = false,
                        paymentMethodNameRes = ResourceIds.payment_method_paypal,
                        icon = PaymentIcons.ic_paypal,
                        paymentMethodType = PaymentMethodPreselection.PAYPAL
                    )
                )
                add(
                    PaymentMethodType(
                        isPopular = false,
                        paymentMethodNameRes = ResourceIds.payment_method_vipps,
                        icon = PaymentIcons.ic_vipps,
                        paymentMethodType = PaymentMethodPreselection.VIPPS
                    )
                )
                // Falls back to the bundled icon when the converter knows no Klarna method
                add(
                    PaymentMethodType(
                        isPopular = false,
                        paymentMethodNameRes = ResourceIds.payment_method_klarna,
                        icon = localPaymentMethodConverter.convert(LocalPaymentMethodType.KLARNA.type)?.icon
                            ?: PaymentIcons.ic_klarna,
                        paymentMethodType = PaymentMethodPreselection.LPM
                    )
                )

                add(CreditCardType(isPopular = true))
            }
            // Only paymentMethods changes; card params, errors and card type keep their current
            // values.
            copy(
                paymentMethods = methodList
            )
        }
    }

    companion object {
        /**
         * Reported as the screen name, so renaming the class does not change it.
         */
        private const val SCREEN_NAME = "NewPaymentMethodSelectorViewModel"
    }
}
