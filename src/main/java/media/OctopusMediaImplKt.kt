/*
 * Renders a resource id as media. An id of -1 gives an empty Spacer, and 0 is swapped for a
 * placeholder drawable. Otherwise the Android resource type name picks the output: a static Image
 * for drawables, a forever-looping Lottie animation for raw resources, or, for any other type, a
 * toast followed by the placeholder image. composeDemo shows the placeholder case inside
 * OctopusTheme.
 */
package media

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.aldenor.app.R
import app.ui.theme.OctopusTheme
import com.aldenor.octopus.common.util.Toaster

@Composable
internal fun composeDemo() {
    OctopusTheme {
        // An id of 0 resolves to the placeholder drawable in mediaImpl.
        mediaImpl(resId = 0)
    }
}

@Composable
fun mediaImpl(
    modifier: Modifier = Modifier,
    resId: Int,
    isPlaying: Boolean = true,
) {
    if (resId == -1) {
        // No media: only the space taken by the modifier is kept
        Spacer(modifier)
        return
    }

    // An id unknown to the resources makes getResourceTypeName throw Resources.NotFoundException.
    var id = resId
    if (id == 0) {
        id = R.drawable.media_placeholder
    }
    val context = LocalContext.current

    //resId refers to either a drawable or raw resource and we can obtain type of the resource
    val resourceType = context.resources.getResourceTypeName(id)
    when {
        // Static image
        resourceType == "drawable" ->
            Image(
                painter = painterResource(id),
                contentDescription = null,
                modifier = modifier
            )
        // Animated vector image (raw json)
        resourceType == "raw" -> {
            // The composition stays null until loading finishes, and LottieAnimation draws nothing
            // until then.
            val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(id))

            LottieAnimation(
                composition = composition,
                modifier = modifier,
                isPlaying = isPlaying,
                iterations = LottieConstants.IterateForever
            )
        }
        // Invalid resource type
        else -> {
            // Keyed on id, so the toast appears once per id rather than on every recomposition.
            LaunchedEffect(id) {
                Toaster.show(
                    context = context,
                    text = "Invalid resource set (\"$resourceType\" type)! Please use a drawable or raw resource for illustrations."
                )
            }
            Image(
                painter = painterResource(R.drawable.media_placeholder),
                contentDescription = null,
                modifier = modifier
            )
        }
    }
}
