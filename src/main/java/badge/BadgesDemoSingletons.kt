/*
 * Builds a composable showcase of three badge composables. Each one sits under its own subSection
 * heading. OctopusBadgeText appears once for every LabelStyle, OctopusBadgeStatus once for each of
 * three BannerType values, and OctopusBadgeListing with different text lengths and counts. A
 * single padding modifier is built once and passed to every inner layout, so all sections share
 * one horizontal inset taken from OctopusTheme spacings.
 */
package badge

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.banner.BannerType
import app.banner.LabelStyle
import app.compose.demo.subSection
import app.ui.theme.OctopusTheme

/**
 * Sample content showing the badge composables.
 */
@Suppress("MagicNumber", "LocalVariableName", "UNUSED_VARIABLE")
object BadgesDemoSingletons {
    val demoContent: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.spacedBy(OctopusTheme.spacings.contentSpacing()),
            horizontalAlignment = Alignment.Start,
        ) {
            // Built inside the composable lambda so the theme spacing is read at composition time.
            // It is shared by the three inner layouts below.
            val modifier = Modifier
                .padding(horizontal = OctopusTheme.spacings.contentSpacing())

            subSection("OctopusBadgeText") {
                Column(
                    verticalArrangement = Arrangement.spacedBy(OctopusTheme.spacings.contentSpacing()),
                    horizontalAlignment = Alignment.Start,
                    modifier = modifier,
                ) {
                    // Iterating values() means a newly added LabelStyle constant shows up here
                    // with no other change. The label is the constant name lowercased with its
                    // first letter capitalised, so a constant named ABC is shown as "Abc".
                    LabelStyle.values().forEach { labelStyle ->
                        OctopusBadgeText(
                            text = labelStyle.name.lowercase().replaceFirstChar { char -> char.uppercase() },
                            style = labelStyle,
                        )
                    }
                }
            }

            subSection("OctopusBadgeStatus") {
                // Status badges are laid out side by side, spaced with itemSpacing rather than the
                // contentSpacing used by the columns.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(OctopusTheme.spacings.itemSpacing()),
                    verticalAlignment = Alignment.Top,
                    modifier = modifier,
                ) {
                    OctopusBadgeStatus(type = BannerType.POSITIVE)
                    OctopusBadgeStatus(type = BannerType.NEGATIVE)
                    OctopusBadgeStatus(type = BannerType.ATTENTION)
                }
            }

            subSection("OctopusBadgeListing") {
                Column(
                    verticalArrangement = Arrangement.spacedBy(OctopusTheme.spacings.contentSpacing()),
                    horizontalAlignment = Alignment.Start,
                    modifier = modifier,
                ) {
                    val singleLine = "Single line description"
                    val multiLine =
                        "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua. Ut enim ad minim veniam, quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat."

                    // Counts of 1 and 2 use the short text, while 99 uses the long text, so one-
                    // and two-digit counts appear beside both short and long descriptions.
                    OctopusBadgeListing(text = singleLine, count = 1)
                    OctopusBadgeListing(text = singleLine, count = 2)
                    OctopusBadgeListing(text = multiLine, count = 99)
                }
            }
        }
    }
}
