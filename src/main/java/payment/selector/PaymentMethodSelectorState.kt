/*
 * Screen state that holds the offered payment methods together with the card type, the card input
 * and its validation results.
 */
package payment.selector

import card.model.CardType

internal data class PaymentMethodSelectorState(
    val paymentMethods: List<PaymentMethodItem> = emptyList(),
    val isFirstAddition: Boolean = false,
    var creditCardType: CardType? = null,
    val creditCardParams: CreditCardParams = CreditCardParams(),
    val creditCardErrors: CreditCardErrors = CreditCardErrors(),
)
