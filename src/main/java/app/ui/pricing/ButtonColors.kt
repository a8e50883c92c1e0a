package app.ui.pricing

import com.aldenor.app.R

/** The purchase success badge's animations: a top-up package's and any other article's. */
object ButtonColors {
    val topUpAnimation = R.raw.purchase_success_top_up
    val defaultAnimation = R.raw.purchase_success_default
}
