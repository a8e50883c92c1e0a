package octopus.compose.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.theme.OctopusTheme

/**
 * The mark at the top of an information card: a short bar in the brand colour.
 */
@Composable
fun OctopusCardHeader(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .size(width = OctopusTheme.spacings.spacing32, height = OctopusTheme.spacings.spacing4)
            .background(OctopusTheme.colors.brand.primary, OctopusTheme.shapes.pill)
    )
}
