/*
 * Draws a listing row made of a fixed-size badge square with the count centered on it, followed by
 * a text label. The caller's BadgeStyle goes to both texts and to resolveBackgroundColor and
 * resolveShape, which turn it into theme colors and shapes. DYNAMIC follows the system dark theme:
 * in dark mode it takes the light listing color and gets an outline, like LIGHT.
 */
package badge

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import com.aldenor.octopus.common.OctopusStyle as BadgeStyle
import com.aldenor.octopus.common.text.TextType
import app.compose.text.OctopusText
import app.ui.theme.OctopusTheme

@Composable
fun OctopusBadgeListing(
    text: String,
    count: Int,
    modifier: Modifier = Modifier,
    style: BadgeStyle = BadgeStyle.default()
) {
    Row(
        modifier = modifier.wrapContentSize(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(verticalArrangement = Arrangement.Center) {
            // The outer Box stacks its children, so the count text is drawn on top of the sized
            // background box and centered on it.
            Box(
                contentAlignment = Alignment.Center
            ) {
                Box(
                    modifier = Modifier
                        .size(OctopusTheme.dimensions.badge.listingSize)
                        .background(
                            color = resolveBackgroundColor(style),
                            shape = resolveShape(style)
                        )
                        .let {
                            // Light badges, and dynamic ones in dark mode, get an outline
                            if (style == BadgeStyle.LIGHT || (style == BadgeStyle.DYNAMIC && isSystemInDarkTheme())) {
                                it.border(
                                    1.dp,
                                    OctopusTheme.colors.border.primary,
                                    OctopusTheme.shapes.badgeListingLight
                                )
                            } else {
                                // Every other case returns the modifier unchanged, so DARK badges
                                // and DYNAMIC badges in light mode get no outline.
                                it
                            }
                        }
                )
                // The count is drawn as its plain decimal string, for example 12 becomes "12",
                // with no cap or formatting.
                OctopusText(
                    text = count.toString(),
                    modifier = Modifier.wrapContentSize(),
                    style = TextType.TITLE_4,
                    badgeStyle = style
                )
            }
        }
        // weight(1f) gives the label the width left after the badge, and the start padding keeps
        // the theme gap between them.
        OctopusText(
            text = text,
            modifier = Modifier.weight(1f).padding(
                start = OctopusTheme.spacings.listingTextGap
            ),
            style = TextType.BODY_2,
            badgeStyle = style
        )
    }
}

/**
 * This shares its name with the BannerType and LabelStyle overloads in the same package, and
 * Kotlin picks one by argument type. For DYNAMIC the result reads isSystemInDarkTheme, so it must
 * run during composition and follows system theme changes.
 */
@Composable
fun resolveBackgroundColor(style: BadgeStyle): Color = when (style) {
    BadgeStyle.DYNAMIC -> if (isSystemInDarkTheme()) OctopusTheme.colors.badgeListingLight else OctopusTheme.colors.badgeListing
    BadgeStyle.LIGHT -> OctopusTheme.colors.badgeListingLight
    BadgeStyle.DARK -> OctopusTheme.colors.badgeListingDark
}

/**
 * The shape depends only on the style and ignores dark mode, unlike the background color.
 */
@Composable
fun resolveShape(style: BadgeStyle): Shape = when (style) {
    BadgeStyle.DYNAMIC -> OctopusTheme.shapes.badgeListing
    BadgeStyle.LIGHT -> OctopusTheme.shapes.badgeListingLight
    BadgeStyle.DARK -> OctopusTheme.shapes.badgeListingDark
}
