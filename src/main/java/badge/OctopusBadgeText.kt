/*
 * Draws a single-line text label on a themed background whose color is chosen per LabelStyle. The
 * text color is read separately from the style's own color resource. INFORMATIVE is used when no
 * style is given.
 */
package badge

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import app.ui.theme.OctopusTheme
import app.banner.LabelStyle
import androidx.compose.material.Text

@Composable
fun OctopusBadgeText(
    text: String,
    modifier: Modifier = Modifier,
    style: LabelStyle = LabelStyle.INFORMATIVE
) {
    Box(
        modifier = modifier
    ) {
        // Background comes before padding in the modifier chain, so the color also fills the
        // padding around the text. maxLines = 1 keeps long text on one line, and no overflow
        // handling is set here.
        Text(
            text = text,
            modifier = Modifier
                .background(
                    color = resolveBackgroundColor(style),
                    shape = OctopusTheme.shapes.badgeText
                )
                .padding(
                    horizontal = OctopusTheme.dimensions.badge.textHorizontalPadding,
                    vertical = OctopusTheme.dimensions.badge.textVerticalPadding
            ),
            style = OctopusTheme.typography.badge.label,
            color = colorResource(id = style.textColorRes),
            maxLines = 1
        )
    }
}

/**
 * Maps each LabelStyle to a theme background color. The text color comes separately from
 * style.textColorRes, so a change to either one should be checked against the other for contrast.
 */
@Composable
fun resolveBackgroundColor(style: LabelStyle) = when (style) {
    LabelStyle.INFORMATIVE -> OctopusTheme.colors.badgeTextInformative
    LabelStyle.FRESH -> OctopusTheme.colors.badgeTextFresh
    LabelStyle.DESTRUCTIVE -> OctopusTheme.colors.badgeTextDestructive
    LabelStyle.POSITIVE -> OctopusTheme.colors.badgeTextPositive
    LabelStyle.WARNING -> OctopusTheme.colors.badgeTextWarning
    LabelStyle.HIGHLIGHT -> OctopusTheme.colors.badgeTextHighlight
    LabelStyle.NEUTRAL -> OctopusTheme.colors.badgeTextNeutral
}
