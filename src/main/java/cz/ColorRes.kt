/*
 * Colour resource ids kept as fields; @JvmField turns each one into a plain static field that Java
 * reads directly.
 */
package cz

import com.aldenor.app.R

/**
 * Colour resources of shared widgets.
 */
object ColorRes {
    @JvmField val SNACKBAR_TEXT = R.color.snackbar_text
    @JvmField val priceHighlight = R.color.price_highlight
    @JvmField val fallbackColor1 = R.color.E
    @JvmField val fallbackColor2 = R.color.x
    @JvmField val fallbackColor3 = R.color.J
    @JvmField val clickableText = R.color.linkText
}
