/*
 * Nav bar height and icon size, defaulting to 56dp and 48dp.
 */
package app.ui.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class NavBarDimensions(
    val height: Dp = 56.dp,
    val navIconSize: Dp = 48.dp
)
