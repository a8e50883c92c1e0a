package app.ui.components

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.TabPosition
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.unit.dp

/**
 * Places a tab row's indicator under the selected tab, as wide as the tab's title (tabWidth in dp)
 * and centred on the tab; position and width animate when the selection changes.
 */
fun Modifier.tabIndicatorOffset(
    currentTabPosition: TabPosition,
    tabWidth: Float,
): Modifier = composed {
    val width by animateDpAsState(targetValue = tabWidth.dp, label = "tabIndicatorWidth")
    val offset by animateDpAsState(
        targetValue = currentTabPosition.left + (currentTabPosition.width - tabWidth.dp) / 2,
        label = "tabIndicatorOffset",
    )
    fillMaxWidth()
        .wrapContentSize(Alignment.BottomStart)
        .offset(x = offset)
        .width(width)
}
