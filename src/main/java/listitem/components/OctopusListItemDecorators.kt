/*
 * Lays out an optional badge and an optional indicator side by side in one Row. Each is drawn only
 * when its input asks for it, so with no badge and showIndicator false the Row is empty.
 */
package listitem.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.banner.LabelStyle
import app.ui.theme.OctopusTheme
import badge.OctopusBadgeText
import octopus.compose.widget.OctopusIndicator

@Composable
fun OctopusListItemDecorators(
    modifier: Modifier = Modifier,
    badge: String? = null,
    labelStyle: LabelStyle = LabelStyle.INFORMATIVE,
    showIndicator: Boolean = false,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null, empty or whitespace-only badge string shows no badge.
        if (!badge.isNullOrBlank()) {
            // The end padding is medium only when an indicator follows; otherwise it is 0 dp, so
            // no gap is left after the last item.
            OctopusBadgeText(
                text = badge,
                modifier = Modifier.padding(end = if (showIndicator) OctopusTheme.spacings.medium else 0.dp),
                style = labelStyle,
            )
        }
        if (showIndicator) {
            OctopusIndicator()
        }
    }
}
