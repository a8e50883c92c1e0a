/*
 * Draws a themed icon button in Compose and a demo screen of its variants. iconButton stacks a
 * sized, clickable box that holds the icon, with shadow and background only when inverted. It
 * overlays an indicator at the top-end corner when both showIndicator and enabled are true.
 * iconButtonComposeDemo builds three subsections, each with an enabled and a disabled button, and
 * every button calls the single callback it receives. A private no-op handler supplies the default
 * click action.
 */
package brilatia

import app.compose.icon.OctopusIconImpl
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import com.aldenor.octopus.common.OctopusStyle as BadgeStyle
import app.icons.Icon
import app.compose.demo.subSection
import app.ui.theme.OctopusTheme
import app.ui.theme.octopusRippleClickable
import octopus.compose.widget.OctopusIndicator

object OctopusIconButton {

    /**
     * The caller's modifier goes on the outer Box, so padding passed in surrounds the button
     * instead of shrinking its themed size. enabled is forwarded to the clickable, feeds the
     * icon's selected flag and gates the indicator. onClick defaults to the shared no-op instance
     * rather than a new lambda.
     */
    @Composable
    fun iconButton(
        iconType: Icon,
        modifier: Modifier = Modifier,
        inverted: Boolean = true,
        showIndicator: Boolean = false,
        enabled: Boolean = true,
        onClick: () -> Unit = EmptyClickHandler.instance
    ) {
        // Read once so the shadow, the background and the ripple all use the same outline.
        val shape = OctopusTheme.shapes.iconButton
        Box(modifier = modifier, contentAlignment = Alignment.Center) {
            // The indicator's align(TopEnd) resolves against this box, which wraps the sized
            // button, so the dot lands at the button's corner, inset by the padding.
            BoxWithConstraints {
                // The modifier order is background first, then size, then clickable. Shadow and
                // background sit outside size, so they cover exactly the themed button area. The
                // ripple radius equals the button size and is bounded to the shape. The
                // interaction source is remembered so it persists across recompositions.
                Box(
                    modifier = (
                        // Shadow and background are only drawn for the inverted variant
                        if (inverted) {
                            // Shadow comes before background in the chain, so the elevation is
                            // drawn beneath the filled shape.
                            Modifier
                                .shadow(OctopusTheme.dimensions.iconButtonDimensions.elevation, shape)
                                .background(OctopusTheme.colors.iconButton.normal.backgroundColor, shape)
                        } else {
                            // In the non-inverted variant only the size and the ripple remain, so
                            // the icon sits with no surface behind it.
                            Modifier
                        }
                    )
                        .size(OctopusTheme.dimensions.iconButtonDimensions.size)
                        .octopusRippleClickable(
                            color = OctopusTheme.colors.iconButton.normal.rippleColor,
                            radius = OctopusTheme.dimensions.iconButtonDimensions.size,
                            shape = shape,
                            enabled = enabled,
                            bounded = true,
                            interactionSource = remember { MutableInteractionSource() },
                            onClick = onClick
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // Disabled state reaches the icon only through selected, which is false
                    // whenever enabled is false.
                    OctopusIconImpl(
                        selected = enabled,
                        resId = iconType.resId,
                        style = when {
                            // In a light theme the style is always DARK. In a dark theme it is
                            // DARK only when inverted, because the themed background is then
                            // drawn. For example, isDark true and inverted false falls through to
                            // LIGHT.
                            !OctopusTheme.isDark -> BadgeStyle.DARK
                            inverted -> BadgeStyle.DARK
                            else -> BadgeStyle.LIGHT
                        }
                    )
                }
                // Both flags must hold, so the disabled button in the indicator demo row shows no
                // dot even though showIndicator is true.
                if (showIndicator && enabled) {
                    OctopusIndicator(
                        modifier = Modifier.align(Alignment.TopEnd)
                            .padding(
                                top = OctopusTheme.spacings.indicatorPadding,
                                end = OctopusTheme.spacings.indicatorPadding
                            )
                    )
                }
            }
        }

    }

    /**
     * Wraps everything in OctopusTheme so the theme values read inside iconButton resolve. All six
     * buttons use Icon.FILTER with item padding. The disabled ones still receive onButtonClick,
     * with enabled false forwarded to the clickable.
     */
    @Composable
    fun iconButtonComposeDemo(onButtonClick: () -> Unit) {
        OctopusTheme {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Default inverted style with no indicator, shown in its enabled and disabled
                // states.
                subSection(
                    title = "Default - Enabled / Disabled",
                    content = {
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically,
                            content = {
                                iconButton(
                                    iconType = Icon.FILTER,
                                    modifier = Modifier.padding(OctopusTheme.spacings.itemPadding),
                                    onClick = onButtonClick
                                )
                                iconButton(
                                    iconType = Icon.FILTER,
                                    modifier = Modifier.padding(OctopusTheme.spacings.itemPadding),
                                    enabled = false,
                                    onClick = onButtonClick
                                )
                            }
                        )
                    }
                )
                // Same pair with showIndicator true, which shows the indicator gating on enabled.
                subSection(
                    title = "With indicator - Enabled / Disabled",
                    content = {
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically,
                            content = {
                                iconButton(
                                    iconType = Icon.FILTER,
                                    modifier = Modifier.padding(OctopusTheme.spacings.itemPadding),
                                    showIndicator = true,
                                    onClick = onButtonClick
                                )
                                iconButton(
                                    iconType = Icon.FILTER,
                                    modifier = Modifier.padding(OctopusTheme.spacings.itemPadding),
                                    showIndicator = true,
                                    enabled = false,
                                    onClick = onButtonClick
                                )
                            }
                        )
                    }
                )
                // inverted false drops the shadow and background and, in a dark theme, switches
                // the icon to the LIGHT style.
                subSection(
                    title = "Without background - Enabled / Disabled",
                    content = {
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically,
                            content = {
                                iconButton(
                                    iconType = Icon.FILTER,
                                    modifier = Modifier.padding(OctopusTheme.spacings.itemPadding),
                                    inverted = false,
                                    onClick = onButtonClick
                                )
                                iconButton(
                                    iconType = Icon.FILTER,
                                    modifier = Modifier.padding(OctopusTheme.spacings.itemPadding),
                                    inverted = false,
                                    enabled = false,
                                    onClick = onButtonClick
                                )
                            }
                        )
                    }
                )


            }
        }

    }

    /**
     * Implements the function type directly so that one instance can serve as the default onClick.
     */
    private class EmptyClickHandler : () -> Unit {
        override fun invoke() {}

        companion object {
            /**
             * Created once with the companion object and reused by every iconButton call that
             * omits onClick.
             */
            val instance = EmptyClickHandler()
        }
    }
}
