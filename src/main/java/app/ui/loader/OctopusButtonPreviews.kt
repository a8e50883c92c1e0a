/*
 * Renders a gallery of button variants inside OctopusTheme, grouped by subSection into enabled,
 * loading, disabled and light-style groups stacked in one centered Column. Every static button
 * forwards the caller's onClick. The loading group instead keeps four remembered Boolean flags. A
 * press sets one flag, recomposition launches a keyed effect that clears it after three seconds,
 * and the button reads that flag as its loading value. Those four press handlers only change local
 * state and never call the caller's onClick.
 */
package app.ui.loader

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.compose.demo.subSection
import app.ui.theme.OctopusTheme
import style.BadgeStyle
import size.ButtonSize
import kotlinx.coroutines.delay

@Composable
fun OctopusButtonComposeDemo(onClick: () -> Unit) {
    OctopusTheme {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            subSection(text = "Enabled") {
                PrimaryButton(text = "Primary Button", onClick = onClick)
                OctopusButtonSecondary(text = "Secondary Button", onClick = onClick)
                // The Row fills the available width and centers its single child, so the tertiary
                // button sits in the middle of the full width.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                ) {
                    button(text = "Tertiary Button", onClick = onClick)
                }
                // Variants pass only the flag they show; every omitted parameter falls back to the
                // default declared by PrimaryButton or OctopusButtonSecondary.
                PrimaryButton(
                    text = "Primary Destructive Button",
                    destructive = true,
                    onClick = onClick
                )
                OctopusButtonSecondary(
                    text = "Secondary Destructive Button",
                    destructive = true,
                    onClick = onClick
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                ) {
                    button(
                        text = "Tertiary Destructive Button",
                        destructive = true,
                        onClick = onClick
                    )
                }
                PrimaryButton(
                    text = "Primary Small",
                    size = ButtonSize.SMALL,
                    onClick = onClick
                )
                OctopusButtonSecondary(
                    text = "Secondary Small",
                    size = ButtonSize.SMALL,
                    onClick = onClick
                )
            }

            subSection(text = "Loading") {
                // Each flag is remembered so it survives recomposition, and all start false, so
                // the interactive buttons first render without loading.
                var isPrimaryLoading by remember { mutableStateOf(false) }
                var isSecondaryLoading by remember { mutableStateOf(false) }
                var isTertiaryLoading by remember { mutableStateOf(false) }
                var isTertiaryDestructiveLoading by remember { mutableStateOf(false) }

                // Simulated loading: each flag resets itself after three seconds
                if (isPrimaryLoading) {
                    // The effect is keyed on the flag, which stays true while it waits, so
                    // recompositions during the wait do not restart the timer. Example: a press at
                    // 0 ms sets the flag and the effect starts. At about 3000 ms it writes false,
                    // the surrounding if drops the effect from composition, and the button's
                    // loading value returns to false.
                    LaunchedEffect(isPrimaryLoading) {
                        delay(3000)
                        isPrimaryLoading = false
                    }
                }

                if (isSecondaryLoading) {
                    LaunchedEffect(isSecondaryLoading) {
                        delay(3000)
                        isSecondaryLoading = false
                    }
                }

                if (isTertiaryLoading) {
                    LaunchedEffect(isTertiaryLoading) {
                        delay(3000)
                        isTertiaryLoading = false
                    }
                }

                // This flag drives the secondary destructive button below, and this effect is the
                // only place it is cleared.
                if (isTertiaryDestructiveLoading) {
                    LaunchedEffect(isTertiaryDestructiveLoading) {
                        delay(3000)
                        isTertiaryDestructiveLoading = false
                    }
                }

                // A constant loading value with no flag behind it, so this button shows the
                // loading state for as long as the demo is composed.
                PrimaryButton(text = "Primary Button", loading = true, onClick = onClick)
                // The guard ignores presses while the flag is already true. The handler only sets
                // local state and does not call the caller's onClick.
                PrimaryButton(
                    text = "Press me for loading",
                    loading = isPrimaryLoading,
                    onClick = { if (!isPrimaryLoading) isPrimaryLoading = true },
                )
                OctopusButtonSecondary(
                    text = "Secondary Button",
                    loading = isSecondaryLoading,
                    onClick = { if (!isSecondaryLoading) isSecondaryLoading = true }
                )
                OctopusButtonSecondary(
                    text = "Secondary Destructive Button",
                    destructive = true,
                    loading = isTertiaryDestructiveLoading,
                    onClick = { if (!isTertiaryDestructiveLoading) isTertiaryDestructiveLoading = true }
                )
                // Driven by isTertiaryLoading. Each interactive button owns a separate flag, so
                // pressing one never starts loading on another.
                PrimaryButton(
                    text = "Primary Destructive Button",
                    destructive = true,
                    loading = isTertiaryLoading,
                    onClick = { if (!isTertiaryLoading) isTertiaryLoading = true })
            }

            // Mirrors the Enabled group with enabled = false on each button. onClick is still
            // passed, and whether it can fire depends on how each button treats enabled.
            subSection(text = "Disabled") {
                PrimaryButton(text = "Primary Button", enabled = false, onClick = onClick)
                OctopusButtonSecondary(text = "Secondary Button", enabled = false, onClick = onClick)
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                ) {
                    button(text = "Tertiary Button", enabled = false, onClick = onClick)
                }
                PrimaryButton(
                    text = "Primary Destructive Button",
                    destructive = true,
                    enabled = false,
                    onClick = onClick
                )
                OctopusButtonSecondary(
                    text = "Secondary Destructive Button",
                    destructive = true,
                    enabled = false,
                    onClick = onClick
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                ) {
                    button(
                        text = "Tertiary Destructive Button",
                        destructive = true,
                        enabled = false,
                        onClick = onClick
                    )
                }
                PrimaryButton(
                    text = "Primary Small",
                    size = ButtonSize.SMALL,
                    enabled = false,
                    onClick = onClick
                )
                OctopusButtonSecondary(
                    text = "Secondary Small",
                    size = ButtonSize.SMALL,
                    enabled = false,
                    onClick = onClick
                )
            }
            subSection(text = "Light mode") {
                // The Box fills the width, paints the theme's neutral background, adds medium
                // padding on every side and centers the button on that backdrop.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = OctopusTheme.colors.neutral.background)
                        .padding(OctopusTheme.dimensions.medium),
                    contentAlignment = Alignment.Center,
                ) {
                    // BadgeStyle.LIGHT is passed only here; every other button in this gallery
                    // keeps its default style.
                    button(
                        text = "Tertiary in light style", onClick = onClick, style = BadgeStyle.LIGHT
                    )
                }
            }
        }
    }
}
