/*
 * Holds the pager's start and end content padding as one value.
 */
package vehiclecard.banners

import androidx.compose.ui.unit.Dp

data class Paddings(
    val pagerContentPaddingStart: Dp,
    val pagerContentPaddingEnd: Dp,
)
