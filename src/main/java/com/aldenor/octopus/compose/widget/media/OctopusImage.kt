package com.aldenor.octopus.compose.widget.media

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import media.octopusMedia

/** A picture: [resource] when one is given, else [image]. */
@Composable
fun OctopusImage(
    modifier: Modifier = Modifier,
    image: Int,
    resource: Int? = null,
) {
    octopusMedia(modifier = modifier, resId = resource ?: image)
}
