/*
 * Keeps one HowToStep per interaction in a snapshot state map and draws all of them after the
 * content and state layer. Adding a ripple first finishes every existing one. It then launches a
 * coroutine that runs fadeIn and removes the entry once fadeIn returns or is cancelled. Forgetting
 * or abandoning the instance clears the map.
 */
package material.ripple

import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import input.Interaction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class UnboundedRippleInstance(
    private val bounded: Boolean,
    private val radius: Dp,
    private val color: State<Color>,
    private val rippleAlpha: State<RippleAlpha>
) : RippleIndicationInstance(bounded, rippleAlpha), RememberObserver {

    /**
     * Map of active ripples, keyed by the interaction that started them.
     */
    private val ripples = mutableStateMapOf<Interaction, HowToStep>()

    override fun onRemembered() {
    }

    override fun onForgotten() {
        ripples.clear()
    }

    override fun onAbandoned() {
        ripples.clear()
    }

    override fun ContentDrawScope.drawIndication() {
        val color = color.value
        drawContent()
        drawStateLayer(radius, color)
        drawRipples(color)
    }

    override fun addRipple(interaction: Interaction, scope: CoroutineScope) {
        val currentRipples = ripples.entries
        // finish existing ripples
        currentRipples.forEach {
            it.value.finish()
        }
        // Bounded ripples receive the press position as their origin, and unbounded ones get null.
        val origin = if (bounded) interaction.pressPosition else null
        val ripple = HowToStep(origin, radius, bounded)
        ripples[interaction] = ripple
        scope.launch {
            try {
                ripple.fadeIn()
            } finally {
                // Removing the entry in finally keeps cancelled animations from staying in the map
                // and being drawn.
                ripples.remove(interaction)
            }
        }
    }

    override fun removeRipple(interaction: Interaction) {
        ripples[interaction]?.finish()
    }

    private fun DrawScope.drawRipples(color: Color) {
        ripples.forEach { (_, ripple) ->
            val alpha = rippleAlpha.value.alpha()
            // The alpha is read from rippleAlpha for each ripple, and a zero alpha skips drawing.
            if (alpha != 0f) {
                with(ripple) { draw(color.copy(alpha = alpha)) }
            }
        }
    }
}
