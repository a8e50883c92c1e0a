package brilatia

import app.compose.icon.OctopusIconImpl
import cz.BadgeStyle
import app.icons.Icon
import l1.Composable
import l1.remember
import app.compose.demo.subSection
import app.ui.theme.OctopusTheme
import app.ui.theme.octopusRippleClickable
import r0.c
import u0.a
import v0.Box
import v0.BoxWithConstraints
import v0.Column
import v0.Row
import v0.e
import v0.i
import v0.m
import v0.w
import octopus.compose.widget.OctopusIndicator
import x1.Alignment
import x1.Modifier
import z1.b

object OctopusIconButton {

    /**
     * Draws a square icon button of the theme size; inverted adds shadow and background, enabled
     * gates both clicks and the indicator.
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
        // One shape is used for the shadow, the background and the ripple bounds, so all three are
        // clipped to the same outline.
        val shape = OctopusTheme.shapes.iconButton
        Box(modifier = modifier, contentAlignment = Alignment.o()) {
            // The indicator is placed as a sibling of the button box inside this container, so it
            // overlays the button rather than taking part in its layout.
            BoxWithConstraints {
                Box(
                    modifier = (
                        // Shadow and background are only drawn for the inverted variant
                        if (inverted) {
                            // Shadow and background come before the size modifier, so they are
                            // applied in that order ahead of sizing.
                            Modifier
                                .b(OctopusTheme.dimensions.iconButton.elevation, shape)
                                .c(OctopusTheme.colors.iconButton.standard.background, shape)
                        } else {
                            Modifier
                        }
                    )
                        .w(OctopusTheme.dimensions.iconButton.size)
                        .octopusRippleClickable(
                            color = OctopusTheme.colors.iconButton.standard.ripple,
                            radius = OctopusTheme.dimensions.iconButton.size,
                            shape = shape,
                            enabled = enabled,
                            bounded = true,
                            interactionSource = remember { a() },
                            onClick = onClick
                        ),
                    contentAlignment = Alignment.e()
                ) {
                    OctopusIconImpl(
                        enabled = enabled,
                        icon = iconType.resId,
                        badgeStyle = when {
                            // In the light theme the badge is always DARK whatever inverted is;
                            // LIGHT is chosen only for a non-inverted button in the dark theme.
                            !OctopusTheme.isDark -> BadgeStyle.DARK
                            inverted -> BadgeStyle.DARK
                            else -> BadgeStyle.LIGHT
                        }
                    )
                }
                // The indicator is drawn only for an enabled button, so the disabled demo buttons
                // with showIndicator = true show no indicator.
                if (showIndicator && enabled) {
                    OctopusIndicator(
                        modifier = Modifier.f(Alignment.n())
                            .m(
                                top = OctopusTheme.spacings.indicatorPadding,
                                end = OctopusTheme.spacings.indicatorPadding
                            )
                    )
                }
            }
        }

    }

    /**
     * Demo of the three variants (default, with indicator, without background), each shown enabled
     * and disabled, all wired to the same onButtonClick.
     */
    @Composable
    fun iconButtonComposeDemo(onButtonClick: () -> Unit) {
        OctopusTheme {
            Column(
                verticalArrangement = e.h(),
                horizontalAlignment = Alignment.k()
            ) {
                subSection(
                    title = "Default - Enabled / Disabled",
                    content = {
                        Row(
                            horizontalArrangement = e.g(),
                            verticalAlignment = Alignment.l(),
                            content = {
                                iconButton(
                                    iconType = Icon.FILTER,
                                    modifier = Modifier.i(OctopusTheme.spacings.itemPadding),
                                    onClick = onButtonClick
                                )
                                iconButton(
                                    iconType = Icon.FILTER,
                                    modifier = Modifier.i(OctopusTheme.spacings.itemPadding),
                                    enabled = false,
                                    onClick = onButtonClick
                                )
                            }
                        )
                    }
                )
                subSection(
                    title = "With indicator - Enabled / Disabled",
                    content = {
                        Row(
                            horizontalArrangement = e.g(),
                            verticalAlignment = Alignment.l(),
                            content = {
                                iconButton(
                                    iconType = Icon.FILTER,
                                    modifier = Modifier.i(OctopusTheme.spacings.itemPadding),
                                    showIndicator = true,
                                    onClick = onButtonClick
                                )
                                iconButton(
                                    iconType = Icon.FILTER,
                                    modifier = Modifier.i(OctopusTheme.spacings.itemPadding),
                                    showIndicator = true,
                                    enabled = false,
                                    onClick = onButtonClick
                                )
                            }
                        )
                    }
                )
                subSection(
                    title = "Without background - Enabled / Disabled",
                    content = {
                        Row(
                            horizontalArrangement = e.g(),
                            verticalAlignment = Alignment.l(),
                            content = {
                                iconButton(
                                    iconType = Icon.FILTER,
                                    modifier = Modifier.i(OctopusTheme.spacings.itemPadding),
                                    inverted = false,
                                    onClick = onButtonClick
                                )
                                iconButton(
                                    iconType = Icon.FILTER,
                                    modifier = Modifier.i(OctopusTheme.spacings.itemPadding),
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
     * A single shared no-op instance serves as the default onClick, so every call that omits
     * onClick passes the same lambda object instead of building a new one.
     */
    private class EmptyClickHandler : () -> Unit {
        override fun invoke() {}

        companion object {
            val instance = EmptyClickHandler()
        }
    }
}
