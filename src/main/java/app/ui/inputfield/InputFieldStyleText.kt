/*
 * Renders a 48dp tall, full-width, non-editable field that shows one line of text followed by a
 * right-arrow icon, and reports taps anywhere on the row through onTextClicked. The text only
 * displays; any change to it must come from the caller passing a new value.
 */
package app.ui.inputfield

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.theme.OctopusTheme
import icons.R

@Composable
fun InputFieldStyleText(
    modifier: Modifier = Modifier,
    text: String,
    onTextClicked: () -> Unit
) {
    // The Row and its children read colors, shapes, spacings and typography from OctopusTheme
    // inside this wrapper.
    OctopusTheme {
        // The caller's modifier comes first in the chain, then the fixed height, full width,
        // themed background and the click handler that makes the whole row one tap target.
        Row(
            modifier = modifier
                .height(48.dp)
                .fillMaxWidth()
                .background(
                    color = OctopusTheme.colors.background.inputField,
                    shape = OctopusTheme.shapes.inputField
                )
                .clickable { onTextClicked() },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text the width left after the icon, so long text stops at one
            // line with an ellipsis instead of pushing the arrow out.
            Text(
                text = text,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = OctopusTheme.spacings.inputFieldStart, top = 2.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = OctopusTheme.typography.body.regular
            )
            // A null contentDescription marks the arrow as decorative, so accessibility services
            // skip it.
            Icon(
                imageVector = ImageVector.vectorResource(
                    R.drawable.ico_arrow_right
                ),
                contentDescription = null,
                modifier = Modifier.padding(OctopusTheme.spacings.inputFieldIcon),
                tint = OctopusTheme.colors.iconTint
            )
        }
    }
}
