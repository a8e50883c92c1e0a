/*
 * Draws a task's progress ring with Compose: a faint full circle as the track, and a white arc
 * over it that sweeps clockwise from the top as the animated progress rises from 0 to 1. The
 * animation's target follows isTriggered, and its finished listener tells the caller when the ring
 * is full.
 */
package game.task

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The circle in the middle of the task: while triggered its ring fills over durationMillis, and
 * onFinish runs once it is full; when the trigger drops, the ring empties at once.
 */
@Composable
fun CircleAnimation(
    circleRadius: Dp,
    isTriggered: Boolean,
    durationMillis: Int,
    onFinish: () -> Unit,
) {
    // With the trigger on, progress runs linearly from 0 to 1, so with 3000 ms the ring is half
    // full at 1500 ms. With the trigger off, a 0 ms tween snaps it back to 0. onFinish runs only
    // when the animation settles at 1f, never after a reset to 0.
    val progress by animateFloatAsState(
        targetValue = if (isTriggered) 1f else 0f,
        animationSpec = tween(durationMillis = if (isTriggered) durationMillis else 0, easing = LinearEasing),
        finishedListener = { value -> if (value == 1f) onFinish() },
    )
    Canvas(modifier = Modifier.fillMaxSize()) {
        val radius = circleRadius.toPx()
        // This offset centres the arc's square of side 2 × radius in the canvas, so the arc lies
        // exactly on the track drawn around the same centre.
        val topLeft = Offset(size.width / 2 - radius, size.height / 2 - radius)
        drawCircle(
            color = Color.White,
            radius = radius,
            center = Offset(size.width / 2, size.height / 2),
            alpha = 0.25f,
            style = Stroke(width = 8.dp.toPx()),
        )
        // A start angle of -90° is twelve o'clock, and the sweep is 360 × progress, so a progress
        // of 0.25 draws a quarter ring.
        drawArc(
            color = Color.White,
            startAngle = -90f,
            sweepAngle = 360 * progress,
            useCenter = false,
            topLeft = topLeft,
            size = Size(radius * 2, radius * 2),
            style = Stroke(width = 8.dp.toPx()),
        )
    }
}
