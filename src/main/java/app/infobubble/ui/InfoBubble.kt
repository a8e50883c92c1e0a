/*
 * Draws a dismissible information card from InfoBubbleData: an icon, a title and body read from
 * string resources, and an exit button that calls onDismissClicked. Spacing, shapes, shadow and
 * colours all come from OctopusTheme.
 */
package app.infobubble.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.text.OctopusText
import app.icons.Icon
import app.ui.theme.OctopusTheme
import brilatia.OctopusIconButton
import iconset.IconKind
import infobubble.InfoBubbleData
import typography.TextVariant

@Composable
fun InfoBubble(infoBubble: InfoBubbleData, onDismissClicked: () -> Unit) {
    OctopusTheme.apply {
        // The outer padding comes before the shadow and background, so the card is inset from its
        // container. The inner padding adds only start and bottom space because the icon and the
        // text column add their own top spacing.
        Row(
            modifier = Modifier
                .padding(dimensions.spacing)
                .shadow(8.dp, shapes.container)
                .background(colors.surface.base, shapes.container)
                .padding(start = dimensions.spacing, bottom = dimensions.spacing)
        ) {
            Icon(
                Modifier.padding(top = dimensions.spacing),
                infoBubble.icon(),
            )
            // weight(1f) gives the text column all the width left after the icon and the button,
            // so long text wraps instead of pushing the exit button off the card.
            Column(
                modifier = Modifier
                    .padding(
                        start = dimensions.spacing,
                        top = dimensions.spacing,
                        end = dimensions.spacing,
                    )
                    .weight(1f)
            ) {
                OctopusText(
                    text = stringResource(infoBubble.titleRes()),
                    textStyle = TextVariant.TITLE_4
                )
                OctopusText(
                    text = stringResource(infoBubble.bodyRes()),
                    modifier = Modifier.padding(top = 2.dp),
                    textStyle = TextVariant.BODY_2
                )
            }
            OctopusIconButton(IconKind.EXIT, inverted = false) {
                onDismissClicked()
            }
        }
    }
}
