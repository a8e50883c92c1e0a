package app.compose.spacer

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

/**
 * The illustration [height] (a drawable) across the given width.
 */
@Composable
fun HorizontalSpacer(modifier: Modifier = Modifier, height: Int) {
    Image(painterResource(height), contentDescription = null, modifier = modifier)
}
