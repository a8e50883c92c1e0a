package app.resources

import com.aldenor.app.R

/**
 * The menu row layouts of the account and drawer menus.
 */
object Layouts {
    @JvmField val imageTextItem = R.layout.image_text_item
    @JvmField val switchItem = R.layout.switch_item
}
