package app.wallet.ui2

import androidx.annotation.DrawableRes
import com.aldenor.app.R

/**
 * The wallet screens' art: the mark beside a subscription's payment method, the art at the side
 * of the overview's banners.
 */
object WalletDrawables {
    @DrawableRes
    val paymentImage: Int = R.drawable.wallet_payment_image

    @DrawableRes
    val bannerImage: Int = R.drawable.wallet_banner_image
}
