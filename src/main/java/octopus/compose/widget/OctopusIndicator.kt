/*
 * Draws a small dot filled with the theme's badge colour and clipped to the badge shape. The outer
 * box takes the caller's modifier, so positioning stays apart from the dot's theme-fixed size.
 */
package octopus.compose.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.theme.OctopusTheme

@Composable
public fun OctopusIndicator(modifier: Modifier = Modifier) {
    Box(modifier = modifier) {
        Box(
            modifier = Modifier
                .size(OctopusTheme.dimensions.badgeDimensions.dotSize)
                .background(
                    color = OctopusTheme.colors.badgeDot,
                    shape = OctopusTheme.shapes.badgeDot
                )
        )
    }
}
