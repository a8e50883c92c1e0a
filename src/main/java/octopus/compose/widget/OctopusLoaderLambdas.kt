/*
 * Builds the loader demo out of two composable lambdas. loaderTextLambda places a subSection
 * titled "Loader" in a start-aligned Column and hands it loaderContentLambda as its content, so
 * that subSection draws the loader row.
 */
package octopus.compose.widget

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import app.compose.demo.subSection
import app.ui.theme.OctopusTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

object OctopusLoaderLambdas {
    val loaderContentLambda = @Composable {
        // Full width together with Arrangement.Center centres the loader horizontally. The
        // vertical padding adds the theme's vertical gap above and below it.
        Row(
            Modifier
                .fillMaxWidth()
                .padding(vertical = OctopusTheme.spacings.verticalGap()),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            OctopusLoader()
        }
    }

    val loaderTextLambda = @Composable {
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            // The content lambda is only called when this composes, not when the object is set up.
            subSection(title = "Loader") {
                loaderContentLambda()
            }
        }
    }
}
