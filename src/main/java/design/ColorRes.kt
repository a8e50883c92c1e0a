package design

import com.aldenor.app.R

/**
 * Colours of the shop's screens.
 */
object ColorRes {
    val shopHeaderBackground = R.color.shop_header_background
}
