/*
 * Draws an indeterminate loading bar. An infinite transition moves a progress value from 0 to 2
 * every 1400 ms, and a canvas filling the box turns it into a rectangle that grows from the left
 * edge, then slides off the right.
 */
package app.ui.loader

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import kotlin.math.max
import kotlin.math.min

/**
 * 버튼 로더 애니메이션
 *
 * @param modifier [Modifier]
 * @param color 로더 색상
 */
@Composable
public fun ButtonLoader(
    modifier: Modifier = Modifier,
    color: Color
) {
    val transition = rememberInfiniteTransition()
    // `infiniteRepeatable` restarts by default, so the value jumps from 2 back to 0 and the bar
    // reappears empty at the left on each cycle.
    val angle by transition.animateFloat(
        initialValue = 0F,
        targetValue = 2F,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 1400,
                easing = LinearEasing
            )
        )
    )

    Box(
        modifier = modifier
    ) {
        Canvas(
            modifier = Modifier.fillMaxSize().clipToBounds()
        ) {
            // 진행값 0..2: 막대가 왼쪽부터 채워진 뒤 오른쪽으로 빠져나감
            val end = angle * size.width
            // Example: width 100 and angle 1.5 give end 150, start 50 and width 100. The rect
            // spans 50 to 150, and `clipToBounds` cuts it at 100.
            val start = max(0F, end - size.width)
            val width = min(size.width, end)
            drawRect(
                color = color,
                topLeft = Offset(start, 0F),
                size = Size(width, size.height)
            )
        }
    }
}
