package app.wallet.ui2

import androidx.annotation.DrawableRes
import com.aldenor.app.R

/**
 * The wallet screens' art: the mark beside a subscription's payment method.
 */
object WalletDrawables {
    @DrawableRes
    val paymentImage: Int = R.drawable.wallet_payment_image
}
