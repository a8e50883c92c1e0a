/*
 * Page indicator sizes, all defaulted so PaginatorDimensions() needs no arguments.
 */
package app.ui.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class PaginatorDimensions(
    val selectedIndicatorRadius: Dp = 4.dp,
    val unselectedIndicatorRadius: Dp = 2.dp,
    val indicatorSpacing: Dp = 10.dp
)
