package app.ui.pricing

import com.aldenor.app.R

/**
 * Colours of the shop list's headers.
 */
object PricingColorRes {
    val topUpHeaderBackground = R.color.top_up_header_background
}
