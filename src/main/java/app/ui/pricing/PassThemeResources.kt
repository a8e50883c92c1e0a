package app.ui.pricing

import com.aldenor.app.R

/**
 * Art of the pass themes on the shop's pass cards: the illustration behind a pass's discount
 * labels (by theme) and the gradient of a card's title side.
 */
object PassThemeResources {
    val silverName = R.drawable.pass_theme_silver
    val naturalName = R.drawable.pass_theme_natural
    val coolName = R.drawable.pass_theme_cool
    val warmName = R.drawable.pass_theme_warm
    val summerName = R.drawable.pass_theme_summer
    val coolTitle = R.drawable.pass_title_cool
    val defaultTitle = R.drawable.pass_title_default
}
