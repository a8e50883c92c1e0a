package rider.stats2

import androidx.compose.ui.graphics.Color

/**
 * The gradient stops behind the rider stats cards: one set for the movement cards (car, walk), one
 * for the environment cards (CO2, air).
 */
object PririNixGradients {
    fun movementGradients(): List<Pair<Float, Color>> = listOf(
        0.0f to Color(0xFF3D5AFE),
        1.0f to Color(0xFF8C9EFF),
    )

    fun environmentGradients(): List<Pair<Float, Color>> = listOf(
        0.0f to Color(0xFF00A86B),
        1.0f to Color(0xFF9BE3BF),
    )
}
