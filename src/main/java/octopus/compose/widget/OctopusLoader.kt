/*
 * Shows a looping Lottie animation loaded from a raw resource. In inspection mode it shows a
 * static bordered circle labelled with text instead. An extension exposes the loading result's
 * current composition, which is null until loading ends. The outer box takes the caller's
 * modifier, while the inner content keeps the theme's loader size.
 */
package octopus.compose.widget

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.aldenor.app.R
import app.ui.theme.OctopusTheme

@Composable
public fun OctopusLoader(modifier: Modifier = Modifier) {
    Box(modifier = modifier) {
        // The composition loads asynchronously and is requested in both branches, so calls happen
        // in the same order whatever the inspection flag says.
        val lottieComposition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loader))
        if (!LocalInspectionMode.current) {
            LottieAnimation(
                composition = lottieComposition.toComposition(),
                modifier = Modifier.size(OctopusTheme.dimensions.loader.size),
                iterations = LottieConstants.IterateForever,
            )
        } else {
            // Static placeholder for inspection mode instead of the animation
            Box(
                modifier = Modifier
                    .size(OctopusTheme.dimensions.loader.size)
                    .border(2.dp, OctopusTheme.colors.loader.border, CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = "Loader",
                    color = OctopusTheme.typography.loader.label.color,
                    fontSize = 12.sp,
                )
            }
        }
    }
}

/**
 * Reads the result's current value: the parsed composition once loaded, otherwise null. Read
 * during composition, it lets the caller recompose when loading completes.
 */
public fun LottieCompositionResult.toComposition(): LottieComposition? {
    return value
}

@Composable
public fun OctopusLoaderComposeDemo() {
    // Wraps the loader in the theme, because its size and colours are read from OctopusTheme.
    OctopusTheme { OctopusLoader() }
}
