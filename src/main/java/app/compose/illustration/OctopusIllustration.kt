/*
 * Draws a drawable resource as an image.
 */
package app.compose.illustration

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

/**
 * An illustration drawable, decorative (no content description).
 */
@Composable
fun OctopusIllustration(modifier: Modifier = Modifier, illustration: Int) {
    // painterResource loads the drawable by its id; a null description keeps accessibility
    // services from announcing it.
    Image(painter = painterResource(illustration), contentDescription = null, modifier = modifier)
}
