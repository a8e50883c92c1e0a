/*
 * Renders a card with a header and two tertiary buttons for the terms and the privacy texts. Each
 * button only invokes the callback passed in, so what happens on a click is left to the caller.
 * The composable holds no state, so what it shows depends only on its parameters and the string
 * resources.
 */
package legal.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources.ResourceIds
import app.ui.loader.OctopusButtonTertiary2
import app.ui.theme.OctopusTheme
import octopus.compose.widget.OctopusCard
import octopus.compose.widget.OctopusCardHeader

@Composable
fun LegalDetailsCard(
    modifier: Modifier = Modifier,
    onTermsClicked: () -> Unit,
    onPrivacyClicked: () -> Unit
) {
    // The caller's modifier goes on the outer Box, so size and padding set by the caller wrap the
    // card, which then fills the Box's width.
    Box(modifier = modifier) {
        OctopusCard(modifier = Modifier.fillMaxWidth()) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                OctopusCardHeader()
                // Theme spacing keeps the gap between the header and the buttons consistent with
                // the rest of the theme.
                Spacer(modifier = Modifier.height(OctopusTheme.spacings.large))
                // Both buttons take their labels from string resources, so the text follows the
                // device locale.
                OctopusButtonTertiary2(
                    text = stringResource(ResourceIds.legal_details_terms),
                    onClick = onTermsClicked
                )
                OctopusButtonTertiary2(
                    text = stringResource(ResourceIds.legal_details_privacy),
                    onClick = onPrivacyClicked
                )
            }
        }
    }
}
