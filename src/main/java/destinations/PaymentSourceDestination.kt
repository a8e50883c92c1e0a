package destinations

import com.aldenor.payment.contract.model.PaymentMethodPreselection
import com.aldenor.payment.contract.model.PaymentUserSource
import routes.RouteTag

/**
 * The payment screen, opened from [userSource] with [preselectedPaymentMethod] picked
 * (`payment.destination.PaymentNavigationMapper` passes both on as extras).
 */
data class PaymentSourceDestination(
    val userSource: PaymentUserSource = PaymentUserSource.DEFAULT,
    val preselectedPaymentMethod: PaymentMethodPreselection = PaymentMethodPreselection.NONE,
) : RouteTag
