package paymenticons

import com.aldenor.app.R

/**
 * The icons of the add payment method screen's three info cards; the art is not in the tree, so each is a plain
 * placeholder.
 */
object PaymentIconResources {
    val firstIcon: Int = R.drawable.ic_payment_info_first
    val secondIcon: Int = R.drawable.ic_payment_info_second
    val thirdIcon: Int = R.drawable.ic_payment_info_third
}
