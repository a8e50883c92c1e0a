package payment

import com.aldenor.app.R

/**
 * The icons of the local payment methods; the art is not in the tree, so each is a plain placeholder.
 */
object PaymentIconResources {
    val bancontactIcon: Int = R.drawable.ic_bancontact
    val twintIcon: Int = R.drawable.ic_twint
    val vippsIcon: Int = R.drawable.ic_vipps
}
