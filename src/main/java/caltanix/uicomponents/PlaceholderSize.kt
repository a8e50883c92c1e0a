package caltanix.uicomponents

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * SMALL is fixed at 110 dp; NORMAL follows CardMinHeight.
 */
enum class PlaceholderSize(val height: Dp) {
    SMALL(110.dp),
    NORMAL(CardMinHeight),
}
