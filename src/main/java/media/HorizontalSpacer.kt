/*
 * Public entry point that passes modifier, resource id and playing flag unchanged to mediaImpl.
 */
package media

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun octopusMedia(
    modifier: Modifier = Modifier,
    resId: Int,
    isPlaying: Boolean = true,
) {
    mediaImpl(
        modifier = modifier,
        resId = resId,
        isPlaying = isPlaying,
    )
}
