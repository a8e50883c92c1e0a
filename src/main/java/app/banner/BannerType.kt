/*
 * Defines three banner looks, each bundling a background drawable, an icon, an icon tint colour
 * and a padding in dp under a numeric id. fromId turns a stored integer back into a look, so
 * callers can keep plain ints.
 */
package app.banner

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.aldenor.app.R

enum class BannerType(
    private val id: Int,
    @param:DrawableRes @field:DrawableRes private val backgroundRes: Int,
    @param:DrawableRes @field:DrawableRes val iconRes: Int,
    @param:ColorRes @field:ColorRes val tintRes: Int,
    val paddingDp: Int
) {
    POSITIVE(
        id = 0,
        backgroundRes = R.drawable.em_banner_background_positive,
        iconRes = R.drawable.banner_icon_positive,
        tintRes = R.color.content_inverse,
        paddingDp = 4
    ),
    NEGATIVE(
        id = 1,
        backgroundRes = R.drawable.banner_background_negative,
        iconRes = R.drawable.banner_icon_negative,
        tintRes = R.color.content_inverse,
        paddingDp = 4
    ),
    ATTENTION(
        id = 2,
        backgroundRes = R.drawable.banner_background_attention,
        iconRes = R.drawable.banner_icon_attention,
        tintRes = R.color.content_attention,
        paddingDp = 2
    );

    companion object {
        /**
         * Searches the values linearly by id; an unknown id such as 7 or -1 falls back to POSITIVE
         * instead of throwing.
         */
        fun fromId(id: Int): BannerType {
            return BannerType.values().firstOrNull { type -> type.id == id } ?: POSITIVE
        }
    }
}
