/*
 * Draws a one-line header bar, 48dp tall, that shows an address and reports two separate user
 * actions. A tap anywhere on the bar calls onHeaderClicked. The trailing close button handles its
 * own tap and calls onDismissClicked. A long address stays on one line and fades out toward its
 * end instead of wrapping.
 */
package app.mapheader.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.theme.OctopusTheme

@Composable
fun RoutePreviewHeaderScreen(
    address: String,
    onHeaderClicked: () -> Unit ,
    onDismissClicked: () -> Unit
) {
    OctopusTheme {
        // Padding comes before shadow and background in the chain, so the start padding is empty
        // space outside the shaded shape, not inside it.
        Row(horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .height(48.dp)
                .fillMaxWidth()
                .padding(start = OctopusTheme.dimensions.headerPadding)
                .shadow(8.dp, OctopusTheme.shapes.header)
                .background(OctopusTheme.colors.surface.primary, OctopusTheme.shapes.header)
                .clickable{
                    onHeaderClicked()
                }) {

            // Weight 1f gives the text only the width left after the close button is measured, so
            // the button keeps its size.
            Text(
                text = address,
                style = OctopusTheme.typography.body.regular,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = OctopusTheme.dimensions.textStartPadding, bottom = 1.dp)
                    .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
                    // Fades out the end of the text
                    .drawWithContent {
                        // The offscreen layer set above makes DstIn mask only the text's own
                        // pixels, not whatever lies behind the bar.
                        drawContent()
                        // For example, with text 200px wide, the first 160px stay fully opaque and
                        // the last 40px fade to transparent.
                        drawRect(
                            brush = Brush.horizontalGradient(
                                0.8f to Color.Black,
                                1f to Color.Transparent
                            ),
                            blendMode = BlendMode.DstIn
                        )
                    }
            )
            IconButton(
                onClick = onDismissClicked
            ) {
                Icon(Icons.Default.Close, null)
            }
        }
    }
}
