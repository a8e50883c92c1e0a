package app.ui.illustration

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

/** A screen's illustration: the drawable resource drawn in the given size. */
@Composable
fun Illustration(modifier: Modifier = Modifier, @DrawableRes resource: Int) {
    Image(painter = painterResource(id = resource), contentDescription = null, modifier = modifier)
}
