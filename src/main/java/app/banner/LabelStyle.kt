/*
 * Defines seven label styles, each a background drawable plus a text colour that defaults to
 * content_inverse; WARNING is the only one that overrides it. fromId turns a stored integer back
 * into a style.
 */
package app.banner

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.aldenor.app.R

enum class LabelStyle(
    private val id: Int,
    @field:ColorRes val textColorRes: Int = R.color.content_inverse,
    @field:DrawableRes val backgroundRes: Int
) {
    INFORMATIVE(id = 0, backgroundRes = R.drawable.label_background_informative),
    FRESH(id = 1, backgroundRes = R.drawable.label_background_fresh),
    DESTRUCTIVE(id = 2, backgroundRes = R.drawable.label_background_destructive),
    POSITIVE(id = 3, backgroundRes = R.drawable.label_background_positive),
    WARNING(id = 4, backgroundRes = R.drawable.label_background_warning, textColorRes = R.color.content_warning),
    HIGHLIGHT(id = 5, backgroundRes = R.drawable.label_background_highlight),
    NEUTRAL(id = 6, backgroundRes = R.drawable.label_background_neutral);

    companion object {
        /**
         * Ids 0 to 6 map one-to-one; any other id, such as 9, returns INFORMATIVE.
         */
        fun fromId(id: Int): LabelStyle {
            return values().firstOrNull { style -> style.id == id } ?: INFORMATIVE
        }
    }
}
