/*
 * Draws compact rounded labels from OctopusTheme values. OctopusPill puts an icon before a
 * one-line text. drawPill shows the text alone, on a background picked from its PillStyle. The
 * demo wraps an OctopusPill in OctopusTheme. In both composables the caller's modifier reaches
 * only the outer Box.
 */
package octopus.compose.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import app.compose.icon.OctopusIconImpl
import app.ui.theme.OctopusTheme
import style.PillStyle

@Composable
fun OctopusPill(text: String, icon: Int, modifier: Modifier = Modifier) {
    // The caller's modifier sits on the outer Box, so the inner Row keeps its own background,
    // shape and padding.
    Box(modifier = modifier) {
        // The background comes before the padding, so the pill color fills the padded area. The
        // end padding is medium while the other sides are small, because the icon at the start
        // adds its own small gap.
        Row(
            modifier = Modifier
                .wrapContentWidth()
                .background(OctopusTheme.colors.pillBackground, OctopusTheme.shapes.pill)
                .padding(
                    start = OctopusTheme.spacings.small,
                    end = OctopusTheme.spacings.medium,
                    top = OctopusTheme.spacings.small,
                    bottom = OctopusTheme.spacings.small
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon gets a fixed theme size and a small end padding that spaces it from the
            // label.
            OctopusIconImpl(
                Modifier
                    .padding(end = OctopusTheme.spacings.small)
                    .size(OctopusTheme.dimensions.pill.iconSize),
                resId = icon
            )

            // The label is held to one line with an ellipsis, so a long text ends in "…" instead
            // of making the pill taller.
            Text(
                text = text,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = OctopusTheme.typography.label.style
            )
        }
    }
}

/**
 * A pill with its label alone, on the background of [style]; a long label is cut to one line.
 */
@Composable
fun drawPill(label: String, style: PillStyle, modifier: Modifier = Modifier) {
    // As an expression, this when must cover every PillStyle. Standard maps to the same background
    // OctopusPill uses.
    val background = when (style) {
        PillStyle.Standard -> OctopusTheme.colors.pillBackground
    }
    Box(modifier = modifier) {
        // With no icon, the Text itself carries the background and padding: medium on both sides,
        // small above and below.
        Text(
            text = label,
            modifier = Modifier
                .wrapContentWidth()
                .background(background, OctopusTheme.shapes.pill)
                .padding(horizontal = OctopusTheme.spacings.medium, vertical = OctopusTheme.spacings.small),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = OctopusTheme.typography.label.style
        )
    }
}

@Composable
fun OctopusPillComposeDemo() {
    // The theme wraps the demo so that every OctopusTheme value the pill reads is in scope.
    OctopusTheme {
        OctopusPill(text = "Pill", icon = android.R.drawable.ic_dialog_info)
    }
}
