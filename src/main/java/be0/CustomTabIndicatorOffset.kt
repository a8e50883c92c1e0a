/*
 * Provides a modifier for a tab-row indicator that centres a bar of the given width under the
 * current tab. When the tab or the width changes, both the bar's position and its width animate
 * over 250 ms.
 */
package be0

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.width
import androidx.compose.material3.TabPosition
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.unit.Dp

fun Modifier.customTabIndicatorOffset(currentTabPosition: TabPosition, tabWidth: Dp) = composed(
    inspectorInfo = debugInspectorInfo {
        name = "customTabIndicatorOffset"
        value = currentTabPosition
    }
) {
    val currentTabWidth by animateDpAsState(
        targetValue = tabWidth,
        animationSpec = tween(durationMillis = 250),
        label = "currentTabWidth animation"
    )
    // The offset is the tab's centre minus half the bar width. For example, left 100dp, right
    // 200dp and width 40dp give (300 − 40) / 2 = 130dp, so the bar spans 130 to 170dp, centred at
    // 150dp.
    val indicatorOffset by animateDpAsState(
        targetValue = (currentTabPosition.left + currentTabPosition.right - tabWidth) / 2,
        animationSpec = tween(durationMillis = 250),
        label = "indicatorOffset animation"
    )
    // wrapContentSize with CenterStart lets the bar be narrower than the row and anchors it at the
    // left edge, so the offset is measured from there.
    fillMaxWidth()
        .wrapContentSize(Alignment.CenterStart)
        .offset(x = indicatorOffset)
        .width(currentTabWidth)
}
