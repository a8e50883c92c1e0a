/*
 * Fills the available space with a centred illustration and, when a text resource is given, a
 * centred caption below it.
 */
package torvoza.destinationselection.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.compose.text.OctopusText
import app.ui.illustration.Illustration
import app.ui.theme.AppTheme
import com.aldenor.octopus.common.text.TextAlignment

@Composable
fun ListIllustration(res: Int, stringRes: Int?) {
    // Horizontal theme padding keeps the caption away from the screen edges, while both children
    // stay centred in both directions.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                horizontal = AppTheme.spacings.horizontalPadding
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Illustration(resource = res)
        // When stringRes is null, only the illustration is shown. Otherwise the id is resolved
        // with stringResource and the text is placed below the illustration with large top
        // spacing.
        stringRes?.let {
            OctopusText(
                text = stringResource(it),
                textAlign = TextAlignment.CENTER,
                modifier = Modifier.padding(top = AppTheme.spacings.large)
            )
        }
    }
}
