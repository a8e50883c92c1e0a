package di.modules

import androidx.annotation.DrawableRes
import com.aldenor.app.R

/**
 * The illustrations of the wallet balance screens: the one their error states show, and the one
 * of the balance's question banner.
 */
object BalanceErrorStyle {
    @DrawableRes
    val GENERIC: Int = R.drawable.wallet_balance_error

    @DrawableRes
    val Default: Int = R.drawable.wallet_balance_question
}
