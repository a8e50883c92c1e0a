/*
 * Draws a circular countdown: a colored ring arc that fills clockwise over the countdown's
 * duration, drawn together with a faint white circle of the same radius. CountdownScreen takes the
 * duration from the text state and the color from a resource id, passes both to AnimateCircle, and
 * then places CountdownText in a Box, handing it onFinish. The arc's progress goes linearly from 0
 * to 1. A flag that a launched effect sets after the first composition starts this animation once.
 */
package countdown

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

@Composable
fun AnimateCircle(
    durationMillis: Int,
    color: Color,
) {
    var startAnimation by remember {
        mutableStateOf(false)
    }
    // Setting the flag after the first composition makes animateFloatAsState animate from 0 to 1;
    // a target of 1 from the start would show the full ring at once.
    LaunchedEffect(true) {
        startAnimation = true
    }

    val progress by animateFloatAsState(
        targetValue = if (startAnimation) 1f else 0f,
        animationSpec = tween(durationMillis = durationMillis, easing = LinearEasing),
    )

    Canvas(
        modifier = Modifier.fillMaxSize()
    ) {
        // Radius of both the progress arc and the background circle
        val circleRadius = 100.dp.toPx()
        // This is the top-left of the arc's square, offset by the radius so the 200dp-wide ring
        // sits centered in the canvas.
        val topLeft = Offset(size.width / 2 - circleRadius, size.height / 2 - circleRadius)
        // For example, a progress of 0.5 gives a 180-degree sweep, which is half the ring.
        val sweepAngle = 360 * progress

        // The arc starts at -90 degrees, the top of the circle, and sweeps clockwise as progress
        // grows.
        drawArc(
            color = color,
            startAngle = -90f,
            sweepAngle = sweepAngle,
            useCenter = false,
            topLeft = topLeft,
            size = Size(circleRadius * 2, circleRadius * 2),
            style = Stroke(width = 8.dp.toPx()),
        )
        // This circle is drawn after the arc, so its 25% white track lies on top of the arc.
        drawCircle(
            color = Color.White,
            radius = circleRadius,
            center = Offset(size.width / 2, size.height / 2),
            alpha = 0.25f,
            style = Stroke(width = 8.dp.toPx()),
        )
    }
}

@Composable
fun CountdownScreen(
    state: GameCountdownState,
    onFinish: () -> Unit,
) {
    AnimateCircle(state.countdownTextState.durationMills, colorResource(state.circleColor))
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
    ) {
        CountdownText(state.countdownTextState, onFinish)
    }
}
