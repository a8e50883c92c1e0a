/*
 * Draws a box sized, coloured and shaped by the grabber values of OctopusTheme, so every sheet's
 * handle changes with the theme alone.
 */
package octopus.compose.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.theme.OctopusTheme

/**
 * The handle drawn on top of a Compose bottom sheet.
 */
@Composable
fun SheetGrabber(modifier: Modifier = Modifier) {
    // The caller's modifier comes first in the chain, so padding or alignment it sets acts outside
    // the theme's size and background.
    Box(
        modifier = modifier
            .size(OctopusTheme.dimensions.grabberDimensions.size)
            .background(OctopusTheme.colors.grabberBackground, OctopusTheme.shapes.grabber)
    )
}
