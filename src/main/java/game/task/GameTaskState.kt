/*
 * Holds everything GameTaskScreen draws for one round as immutable values, with defaults for an
 * idle start: 100 dp circle, both angles at 0, gray shade, animation off at 1000 ms, countdown
 * hidden and empty texts.
 */
package game.task

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.aldenor.octopus.common.text.TextType as TextStyle
import app.resources.ResourceIds
import countdown.CountdownTextState

data class GameTaskState(
    val circleRadius: Dp = 100.dp,
    val degrees: Float = 0f,
    val degreesText: String = "",
    val correctDegrees: Float = 0f,
    val correctDegreesText: String = "",
    val colorShade: Color = Color.Gray,
    val isTriggerCircleAnimation: Boolean = false,
    val circleAnimationDurationMills: Int = 1000,
    val taskCounterText: String = "",
    val countdownTextState: CountdownTextState = CountdownTextState(
        textType = TextStyle.TITLE_3,
        isVisible = false
    ),
    val holdAngleStringRes: Int = ResourceIds.holdAngle
)
