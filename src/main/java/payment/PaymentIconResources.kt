package payment

import com.aldenor.app.R

/**
 * The icons of the local payment methods and of the payment info cards; the art is not in the tree, so each is a plain placeholder.
 */
object PaymentIconResources {
    val bancontactIcon: Int = R.drawable.ic_bancontact
    val twintIcon: Int = R.drawable.ic_twint
    val vippsIcon: Int = R.drawable.ic_vipps
    val firstIcon: Int = R.drawable.ic_payment_info_first
    val secondIcon: Int = R.drawable.ic_payment_info_second
    val thirdIcon: Int = R.drawable.ic_payment_info_third
}
