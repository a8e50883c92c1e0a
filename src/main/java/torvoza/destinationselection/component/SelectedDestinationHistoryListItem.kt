/*
 * Draws one tappable row for a previously selected destination. The row shows a history icon
 * beside the destination's title and subtitle on the primary background. Below it is a 1 dp
 * divider inset by the large spacing on both sides. Tapping anywhere on the row passes the same
 * item back through onClick, so the caller decides what selecting it means.
 */
@file:Suppress("DEPRECATION", "DEPRECATION_ERROR")

package torvoza.destinationselection.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.aldenor.torvoza.contract.SolteTecSelectedDestination.SelectedDestination
import app.compose.text.OctopusText
import app.ui.icons.R
import com.aldenor.octopus.common.text.TextType as TextStyle
import app.ui.theme.OctopusTheme

@Composable
fun SelectedDestinationHistoryListItem(
    item: SelectedDestination,
    onClick: (SelectedDestination) -> Unit
) {
    Column {
        // Modifier order matters here: background and clickable come before padding, so the colour
        // and the tap area also cover the padded space.
        Row(
            modifier = Modifier
                .background(
                    color = OctopusTheme.colors.background.primary
                )
                .fillMaxWidth()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = rememberRipple(bounded = true),
                    onClick = { onClick(item) }
                )
                .padding(OctopusTheme.spacings.large)
        ) {
            Box(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(horizontal = OctopusTheme.spacings.medium)
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_history),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = OctopusTheme.colors.neutralColors.iconTint
                )
            }

            Column(
                Modifier.padding(start = OctopusTheme.spacings.medium)
            ) {
                OctopusText(
                    text = item.destination.title,
                    style = TextStyle.BODY_2_HIGHLIGHT
                )
                OctopusText(
                    text = item.destination.subtitle,
                    style = TextStyle.CAPTION,
                    modifier = Modifier.padding(top = OctopusTheme.spacings.spacing)
                )
            }
        }
        // The divider sits outside the clickable Row, so it is not part of the tap target and gets
        // no ripple.
        Divider(
            color = OctopusTheme.colors.divider,
            modifier = Modifier
                .padding(horizontal = OctopusTheme.spacings.large)
                .fillMaxWidth(),
            thickness = 1.dp
        )
    }
}
