package cz

import com.aldenor.app.R

/**
 * Colour resources of shared widgets.
 */
object ColorRes {
    @JvmField val SNACKBAR_TEXT = R.color.snackbar_text
    @JvmField val priceHighlight = R.color.price_highlight
    @JvmField val E = R.color.E
    @JvmField val x = R.color.x
    @JvmField val J = R.color.J
    @JvmField val clickableText = R.color.linkText
}
