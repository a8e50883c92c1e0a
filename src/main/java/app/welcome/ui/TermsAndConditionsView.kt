/*
 * Renders a full-width tappable row with the short terms-and-conditions caption and an info icon,
 * and calls onTermsClicked when it is tapped. The background is one of the two WelcomeColors
 * values, picked by tinted, which defaults to the system dark-theme setting. The same color is
 * passed to the ripple.
 */
package app.welcome.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.compose.icon.OctopusIcon
import app.compose.text.OctopusText
import app.icons.ButtonSize
import app.icons.Icon
import app.resources.ResourceIds
import app.ui.theme.OctopusTheme
import app.ui.theme.octopusRippleClickable
import com.aldenor.octopus.common.text.TextType as TextStyle

/**
 * Passing tinted = true gives darkColor even in light mode. Leaving it out ties the choice to the
 * system theme.
 */
@Composable
fun TermsAndConditionsView(
    onTermsClicked: () -> Unit,
    modifier: Modifier = Modifier,
    tinted: Boolean = isSystemInDarkTheme(),
) {
    // takeIf yields darkColor only when tinted is true and null otherwise, so the elvis operator
    // falls back to lightColor.
    val backgroundColor = WelcomeColors.darkColor.takeIf { tinted } ?: WelcomeColors.lightColor

    // The interaction source is remembered so that the same instance is kept across
    // recompositions.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(color = backgroundColor)
            .octopusRippleClickable(
                color = backgroundColor,
                shape = OctopusTheme.shapes.card,
                interactionSource = remember { MutableInteractionSource() },
                onClick = onTermsClicked,
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
    ) {
        // lg spacers at both ends frame the content, and an md spacer separates the caption from
        // the icon.
        Spacer(Modifier.width(OctopusTheme.spacings.lg))
        // weight(1f) gives the caption all the width left after the spacers and the icon, so long
        // text wraps instead of pushing the icon out. The vertical lg padding sets the row's
        // height.
        OctopusText(
            text = stringResource(ResourceIds.termsAndConditionShort),
            modifier = Modifier
                .padding(
                    top = OctopusTheme.spacings.lg,
                    bottom = OctopusTheme.spacings.lg,
                )
                .weight(1f),
            style = TextStyle.CAPTION
        )
        Spacer(Modifier.width(OctopusTheme.spacings.md))
        // The icon is decorative. A tap anywhere on the row, not just on the icon, triggers
        // onTermsClicked.
        OctopusIcon(
            icon = Icon.INFO,
            size = ButtonSize.SMALL,
        )
        Spacer(Modifier.width(OctopusTheme.spacings.lg))
    }
}
