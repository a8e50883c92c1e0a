/*
 * Holds two composable lambdas as single shared instances. One adds a spacer of themed height
 * inside a lazy list item, and the other renders PreviewContent with the preview pass state.
 */
package shop.homescreen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.pass.catalog.PassScreenState
import app.ui.theme.OctopusTheme

internal object PassDetailPageSingletons {
    val spacerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(OctopusTheme.spacings.spacerHeight()))
    }

    val previewLambda: @Composable () -> Unit = {
        PreviewContent(PassScreenState.preview())
    }
}
