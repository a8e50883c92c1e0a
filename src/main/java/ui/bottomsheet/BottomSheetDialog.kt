/*
 * Shows content in a full-width dialog pinned to the bottom of the screen, which closes when the
 * backdrop is tapped, when the dialog asks to dismiss, or when the sheet is dragged down far
 * enough. BottomSheetDialog builds the backdrop and the column, and dismissOnSwipe keeps one
 * Animatable offset that its drag loop writes and its offset modifier reads. On release, the fling
 * velocity and a spline decay decide whether the sheet springs back to zero or slides down by its
 * own height and then calls the dismiss callback.
 */
package ui.bottomsheet

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.calculateTargetValue
import androidx.compose.animation.splineBasedDecay
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.verticalDrag
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.roundToInt

@Composable
fun BottomSheetDialog(
    onDismissRequested: () -> Unit,
    content: @Composable () -> Unit,
) {
    // Remembered so the backdrop's clickable keeps the same interaction source across
    // recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    Dialog(
        onDismissRequest = { onDismissRequested.invoke() },
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        ),
    ) {
        // Tapping outside the sheet dismisses it, without a ripple
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = { onDismissRequested.invoke() },
                ),
            contentAlignment = Alignment.BottomCenter,
        ) {
            // The empty tap detector takes taps on the sheet itself, so they are handled here
            // rather than by the backdrop's dismiss click.
            Column(
                Modifier.fillMaxWidth().pointerInput(Unit) { detectTapGestures() }.dismissOnSwipe(onDismissRequested),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                content()
            }
        }
    }
}

/**
 * Built with composed so that each use of the modifier remembers its own offset.
 */
fun Modifier.dismissOnSwipe(onDismissRequested: () -> Unit): Modifier = composed {
    // Vertical offset of the sheet in pixels: 0 is the resting position and positive values move
    // it down.
    val offsetFlow = remember { Animatable(0f) }

    this
        .pointerInput(Unit) {
            // Used to compute where a fling would settle
            val decay = splineBasedDecay<Float>(this)

            coroutineScope {
                while (true) {
                    // Unconsumed downs are not required, so a drag can still start after the
                    // sheet's tap detector has handled the press.
                    val pointerId = awaitPointerEventScope { awaitFirstDown(requireUnconsumed = false).id }
                    // Stops any running settle animation, so the new drag starts from wherever the
                    // sheet currently is.
                    offsetFlow.stop()

                    // This is for calculating our velocity in the end of our movement
                    val velocityTracker = VelocityTracker()

                    // here we are listening to vertical drag gestures
                    // to get the position (Offset) and its uptime
                    awaitPointerEventScope {
                        verticalDrag(pointerId) { change ->
                            val newOffset = offsetFlow.value + change.positionChange().y
                            // The sheet can't be dragged above its resting position
                            if (newOffset < 0f) {
                                // The whole step is skipped rather than clamped: at offset 10, a
                                // move of -15 gives -5 and is dropped, so the sheet stays at 10.
                                return@verticalDrag
                            }
                            // snapTo suspends, so it is launched in the outer coroutine scope
                            // instead of blocking the drag callback.
                            launch { offsetFlow.snapTo(newOffset) }

                            velocityTracker.addPosition(
                                change.uptimeMillis,
                                change.position
                            )
                            // Consuming the change lets verticalDrag keep tracking this pointer
                            // and stops other handlers from acting on the move.
                            change.consume()
                        }
                    }

                    // Velocity is in pixels per second, and positive values mean downward.
                    val velocity = velocityTracker.calculateVelocity().y
                    val targetOffset = decay.calculateTargetValue(offsetFlow.value, velocity)

                    // Example with a sheet height of 600: a projected target of 550 springs back,
                    // 900 slides out, and any negative target springs back.
                    if (abs(targetOffset) <= size.height || targetOffset < 0f) {
                        // Not flung far enough: slide back
                        launch { offsetFlow.animateTo(0f, initialVelocity = velocity) }
                    } else {
                        // Slide out, then dismiss
                        launch { offsetFlow.animateTo(size.height.toFloat(), initialVelocity = velocity) }
                        // The dismiss call runs after 100 ms, whether or not the slide-out
                        // animation has finished.
                        delay(100L)
                        onDismissRequested()
                    }
                }
            }
        }
        .offset { IntOffset(0, offsetFlow.value.roundToInt()) }
        .graphicsLayer { transformOrigin = TransformOrigin.Center }
}
