package cz

import com.aldenor.app.R

/**
 * Colour resources of shared widgets.
 */
object ColorRes {
    @JvmField val SNACKBAR_TEXT = R.color.snackbar_text
    @JvmField val priceHighlight = R.color.price_highlight
}
