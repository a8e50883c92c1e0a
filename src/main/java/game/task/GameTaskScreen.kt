/*
 * Renders one round of a tilt-matching game from a GameTaskState: a shaded area whose edge tilts
 * with the current angle, white guide lines fixed at the target angle, target and current angle
 * texts that turn with the shade, a countdown, a task counter and a back icon. Every game value
 * comes from the state passed in, and the three callbacks are only forwarded: onPass to
 * CircleAnimation, onFail to CountdownText and onBack to the back icon's click. The file-wide
 * suppression covers deprecated calls such as rememberRipple.
 */
@file:Suppress("DEPRECATION", "DEPRECATION_ERROR")

package game.task

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.compose.icon.OctopusIcon
import app.compose.text.OctopusText
import com.aldenor.octopus.common.text.TextType as TextStyle
import app.icons.Icon
import com.aldenor.octopus.common.OctopusStyle as BadgeStyle
import app.ui.theme.OctopusTheme
import countdown.CountdownText

@Composable
fun GameTaskScreen(
    state: GameTaskState,
    onPass: () -> Unit,
    onFail: () -> Unit,
    onBack: () -> Unit
) {
    // Drawn first, so the later composables sit on top of it; every rotation pivots on the canvas
    // center, so both angles turn the scene around the same point.
    Canvas(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // Filled area below the center line, tilted by the current angle
        rotate(
            degrees = state.degrees,
            pivot = Offset(size.width / 2, size.height / 2)
        ) {
            // The rectangle starts at the vertical middle and spans from one width left of the
            // canvas to two widths right, three widths wide and one height tall, so after rotation
            // its tilted top edge still reaches across the whole visible width.
            drawRect(
                color = state.colorShade,
                topLeft = Offset(-size.width, size.height / 2),
                size = Size(size.width * 3, size.height)
            )
        }
        // Guide lines at the target angle, leaving a gap around the circle
        rotate(
            degrees = state.correctDegrees,
            pivot = Offset(size.width / 2, size.height / 2)
        ) {
            // The left segment runs from off-screen to the circle's edge plus a 4 dp margin; with
            // the default 100 dp radius it stops 104 dp, converted to pixels, left of center,
            // while strokeWidth is raw pixels rather than dp.
            drawLine(
                color = Color.White,
                start = Offset(-size.width, size.height / 2),
                end = Offset(size.width / 2 - (state.circleRadius + 4.dp).toPx(), size.height / 2),
                strokeWidth = 20f
            )
        }
        rotate(
            degrees = state.correctDegrees,
            pivot = Offset(size.width / 2, size.height / 2)
        ) {
            // This mirrors the left segment, starting 104 dp right of center for the default
            // radius and running past the right edge, so the two lines leave a gap around the
            // circle.
            drawLine(
                color = Color.White,
                start = Offset(size.width / 2 + (state.circleRadius + 4.dp).toPx(), size.height / 2),
                end = Offset(size.width * 2, size.height / 2),
                strokeWidth = 20f
            )
        }
    }

    // onPass is handed only to CircleAnimation, driven by the trigger flag and duration from
    // state, so this screen reports a pass only through that composable.
    CircleAnimation(
        state.circleRadius,
        state.isTriggerCircleAnimation,
        state.circleAnimationDurationMills,
        onPass
    )

    // Rotated by the current angle so the texts tilt together with the shaded area.
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .rotate(state.degrees)
    ) {
        OctopusText(
            text = state.correctDegreesText,
            modifier = Modifier.padding(OctopusTheme.spacings.small),
            style = TextStyle.TITLE_1,
            badgeStyle = BadgeStyle.LIGHT
        )

        OctopusText(
            text = state.degreesText,
            modifier = Modifier.padding(OctopusTheme.spacings.small),
            style = TextStyle.BODY_1,
            badgeStyle = BadgeStyle.LIGHT
        )

        // Hidden with alpha rather than left out, so the text still takes its space and the texts
        // above do not shift when the hold prompt appears.
        OctopusText(
            text = stringResource(state.holdAngleStringRes),
            modifier = Modifier.alpha(if (state.isTriggerCircleAnimation) 1f else 0f),
            style = TextStyle.TITLE_3,
            badgeStyle = BadgeStyle.LIGHT
        )
    }

    // onFail reaches only CountdownText, so a failure is reported through the countdown alone;
    // these boxes have no size of their own, so where they end up depends on the caller's layout.
    Box(contentAlignment = Alignment.TopCenter) {
        CountdownText(state = state.countdownTextState, onFail)
    }

    Box(contentAlignment = Alignment.TopEnd) {
        OctopusText(
            text = state.taskCounterText,
            modifier = Modifier.padding(OctopusTheme.spacings.standard),
            style = TextStyle.TITLE_3,
            badgeStyle = BadgeStyle.LIGHT
        )
    }

    Box(contentAlignment = Alignment.TopStart) {
        // A remembered interaction source keeps press state across recompositions, the ripple
        // color comes from the theme's primary button, and Role.Button exposes the icon to
        // accessibility services as a button.
        OctopusIcon(
            modifier = Modifier
                .padding(OctopusTheme.spacings.standard)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = rememberRipple(color = OctopusTheme.colors.primaryButton.regular().ripple()),
                    role = Role.Button,
                    onClick = { onBack() }
                ),
            icon = Icon.ARROW_BACK,
            style = BadgeStyle.LIGHT
        )
    }
}
