/*
 * Holds the app's spacing scale in dp with fixed defaults, and adds many named getters and
 * functions that each return one step of that scale. Because these names read the constructor
 * fields, changing a field through the constructor or copy changes every name mapped to it.
 */
package app.ui.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The defaults go up by 4dp from 4 to 16, then by 8dp from 16 to 104. For example, copy(spacing16
 * = 20.dp) makes medium, standard, md, horizontal() and contentSpacing() all return 20dp.
 */
data class OctopusSpacings(
    val spacing4: Dp = 4.dp,
    val spacing8: Dp = 8.dp,
    val spacing12: Dp = 12.dp,
    val spacing16: Dp = 16.dp,
    val spacing24: Dp = 24.dp,
    val spacing32: Dp = 32.dp,
    val spacing40: Dp = 40.dp,
    val spacing48: Dp = 48.dp,
    val spacing56: Dp = 56.dp,
    val spacing64: Dp = 64.dp,
    val spacing72: Dp = 72.dp,
    val spacing80: Dp = 80.dp,
    val spacing88: Dp = 88.dp,
    val spacing96: Dp = 96.dp,
    val spacing104: Dp = 104.dp
) {
    /**
     * xxSmall is the only value fixed at 2dp instead of read from a field, so it never changes
     * with copy.
     */
    val xxSmall: Dp get() = 2.dp
    val xSmall: Dp get() = spacing4
    val small: Dp get() = spacing8
    val medium: Dp get() = spacing16
    val standard: Dp get() = spacing16
    val large: Dp get() = spacing24
    val xLarge: Dp get() = spacing32
    val spacing: Dp get() = spacing16
    val sectionSpacing: Dp get() = spacing24
    val horizontalPadding: Dp get() = spacing16
    val iconPlaceholder: Dp get() = spacing24
    val itemPadding: Dp get() = spacing8
    val indicatorPadding: Dp get() = spacing4
    val indicatorHorizontalPadding: Dp get() = spacing8
    val indicatorVerticalPadding: Dp get() = spacing4
    val carouselSpacing: Dp get() = spacing16
    val carouselBottomSpacing: Dp get() = spacing24
    val verticalPadding: Dp get() = spacing16
    val contentPadding: Dp get() = spacing16
    val sm: Dp get() = spacing8
    val md: Dp get() = spacing16
    val lg: Dp get() = spacing24
    fun buttonTextPadding(): Dp = spacing8
    val extraSmall: Dp get() = spacing4
    fun handle(): Dp = spacing8
    fun horizontal(): Dp = spacing16
    fun textTop(): Dp = spacing8
    fun textBottom(): Dp = spacing24
    fun verticalGap(): Dp = spacing16
    fun horizontalGap(): Dp = spacing8
    val listingTextGap: Dp get() = spacing8
    fun contentSpacing(): Dp = spacing16
    fun itemSpacing(): Dp = spacing8
}
