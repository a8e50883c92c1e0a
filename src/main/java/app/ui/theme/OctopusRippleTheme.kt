/*
 * Supplies a custom ripple theme to a block of composable content and adds a modifier that makes
 * an element clickable with a ripple. OctopusRippleTheme places a RippleTheme into
 * LocalRippleTheme that returns one color and one alpha. octopusRippleClickable reads that local
 * when no color is passed, so its ripple inside an OctopusRippleTheme block takes the theme's
 * color.
 */
@file:Suppress("DEPRECATION", "DEPRECATION_ERROR")

package app.ui.theme

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.color.DefaultColors

@Composable
fun OctopusRippleTheme(
    color: Color = DefaultColors.ripple,
    alpha: Float = 0.5f,
    content: @Composable () -> Unit
) {
    // The object is created inside the composable, so both overrides return the color and alpha
    // passed to this call.
    val customRippleTheme = object : RippleTheme {
        @Composable
        override fun defaultColor(): Color {
            return color
        }

        @Composable
        override fun rippleAlpha(): RippleAlpha {
            // All four interaction states share one alpha, so with the default 0.5 a press, focus,
            // drag or hover ripple each draws at half opacity.
            return RippleAlpha(
                pressedAlpha = alpha,
                focusedAlpha = alpha,
                draggedAlpha = alpha,
                hoveredAlpha = alpha
            )
        }
    }

    // Only composables inside this block see the custom theme; ripples outside it keep whichever
    // theme an enclosing provider set.
    CompositionLocalProvider(LocalRippleTheme provides customRippleTheme) {
        content()
    }
}

/**
 * The modifier is built in composed because remember, rememberRipple and the LocalRippleTheme read
 * must run in composition. interactionSource has no default, so every caller must supply one.
 */
fun Modifier.octopusRippleClickable(
    color: Color = Color.Unspecified,
    radius: Dp = Dp.Unspecified,
    shape: Shape = RoundedCornerShape(8.dp),
    enabled: Boolean = true,
    bounded: Boolean = true,
    interactionSource: MutableInteractionSource,
    role: Role = Role.Button,
    onClickLabel: String? = null,
    onClick: () -> Unit
) = composed {
    // Clip comes before clickable, so the ripple is drawn inside the shape, which is rounded with
    // 8dp corners by default.
    clip(shape).clickable(
        interactionSource = remember(interactionSource) {
            // The caller's source is remembered per composition. If a different source is
            // passed later, this modifier switches to the new one.
            interactionSource
        },
        indication = rememberRipple(
            bounded = bounded,
            radius = radius,
            // Falls back to the theme's ripple color when none is given
            color = if (color != Color.Unspecified)
                color else LocalRippleTheme.current.defaultColor()
        ),
        enabled = enabled,
        onClickLabel = onClickLabel,
        role = role,
        onClick = onClick
    )
}
