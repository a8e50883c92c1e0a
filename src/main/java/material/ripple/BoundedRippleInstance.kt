/*
 * Draws ripples through a RippleNode borrowed from a shared RippleHost instead of animating them
 * itself. addRipple acquires a node, starts it with the current size, radius, color and alpha, and
 * stores it as the active ripple. Each draw pass updates that node and draws it on the native
 * canvas after the content and state layer. The node asks for a redraw through togglePressed.
 * Forgetting or abandoning the instance releases it to the host, and clearRipple drops the
 * reference.
 */
package material.ripple

import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.unit.Dp
import input.Interaction
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope

internal class BoundedRippleInstance(
    private val bounded: Boolean,
    private val radius: Dp,
    private val color: State<Color>,
    private val rippleAlpha: State<RippleAlpha>,
    private val rippleContainer: RippleHost
) : RippleIndicationInstance(bounded, rippleAlpha), RememberObserver {

    /**
     * The active ripple that we are currently drawing
     */
    private var ripple by mutableStateOf<RippleNode?>(null)

    /**
     * Only flips of this value matter: reading it in the draw block makes that pass redraw
     * whenever it changes.
     */
    private var pressed by mutableStateOf(true)

    /**
     * The size of the composable that this ripple is being drawn in.
     */
    private var size: Size = Size.Unspecified

    /**
     * Holds the radius in pixels and stays -1 until the first draw. A ripple added before then
     * starts with -1 and Size.Unspecified.
     */
    private var rippleSize: Int = -1

    private val togglePressed: () -> Unit = { pressed = !pressed }

    override fun onRemembered() {
    }

    override fun onForgotten() {
        finishRipple()
    }

    override fun onAbandoned() {
        finishRipple()
    }

    override fun ContentDrawScope.drawIndication() {
        this@BoundedRippleInstance.size = size
        // A NaN radius means the radius is derived from bounded and the measured size. Otherwise
        // the given Dp is converted to pixels.
        rippleSize = if (radius.value.isNaN()) {
            calculateRippleRadius(bounded, size).roundToInt()
        } else {
            radius.roundToPx()
        }

        val color = color.value
        val rippleAlpha = rippleAlpha.value.alpha()

        drawContent()

        drawStateLayer(radius, color)

        drawIntoCanvas { canvas ->
            // Read so that this draw pass is invalidated whenever togglePressed runs.
            pressed
            ripple?.let {
                it.update(size, rippleSize, color, rippleAlpha)
                it.draw(canvas.nativeCanvas)
            }
        }
    }

    override fun addRipple(interaction: Interaction, scope: CoroutineScope) {
        val ripple = rippleContainer.acquire(this)
        ripple.start(
            interaction,
            bounded,
            size,
            rippleSize,
            color.value,
            rippleAlpha.value.alpha(),
            onInvalidateRipple = togglePressed
        )
        this.ripple = ripple
    }

    override fun removeRipple(interaction: Interaction) {
        ripple?.end()
    }

    private fun finishRipple() {
        rippleContainer.release(this)
    }

    fun clearRipple() {
        this.ripple = null
    }
}
