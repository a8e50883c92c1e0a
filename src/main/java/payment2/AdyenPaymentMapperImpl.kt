package payment2

import android.content.Context
import com.adyen.checkout.components.model.payments.request.PaymentMethodDetails
import com.adyen.checkout.redirect.RedirectComponent

/**
 * The payment type is the one Adyen's details carry; the return URL is the one Adyen's redirect
 * component hands the app back on (its scheme with the app's package).
 */
class AdyenPaymentMapperImpl(private val context: Context) : AdyenPaymentMapper {
    override fun getPaymentType(paymentMethod: PaymentMethodDetails): String? = paymentMethod.type

    override fun getReturnUrl(): String = RedirectComponent.getReturnUrl(context)
}
