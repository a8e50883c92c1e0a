/*
 * Renders the missing-personal-details screen from a state object. While the state has no header
 * illustration, it shows only a centred loader. Once an illustration is set, it shows the header,
 * which animates in and out with isHeaderVisible, followed by the call-to-action button. The
 * launch and the button click are handed back to the caller through the two callbacks.
 */
package missingdetails.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources.ResourceIds
import app.ui.loader.PrimaryButton
import app.ui.theme.OctopusTheme
import missing.details.MissingPersonalDetailsScreenState
import octopus.compose.widget.OctopusLoader

@Composable
fun MissingPersonalDetailsScreen(
    state: MissingPersonalDetailsScreenState,
    onScreenLaunched: () -> Unit,
    onCtaClicked: () -> Unit,
) {

    // The value is copied to a local so that the null check below smart-casts it to a non-null Int
    // for the header.
    val headerIllustrationRes = state.headerIllustrationRes

    // Because the key is Unit, this runs once when the screen enters composition and does not run
    // again on recompositions with new state.
    LaunchedEffect(Unit) {
        onScreenLaunched()
    }

    OctopusTheme {
        Column(
            modifier = Modifier
                .padding(horizontal = OctopusTheme.spacings.medium)
                .fillMaxWidth(),
        ) {
            if (headerIllustrationRes != null) {
                // The header fades in while growing down from the top edge, and fades out while
                // collapsing up toward it. The spacer and button below move with it.
                AnimatedVisibility(
                    visible = state.isHeaderVisible,
                    enter = fadeIn() + expandVertically(expandFrom = Alignment.Top),
                    exit = fadeOut() + shrinkVertically(shrinkTowards = Alignment.Top)
                ) {
                    MissingPersonalDetailsHeader(headerIllustrationRes = headerIllustrationRes, modifier = Modifier.fillMaxWidth())
                }
                Spacer(modifier = Modifier.height(OctopusTheme.spacings.medium))
                PrimaryButton(
                    text = stringResource(id = ResourceIds.missingDetailsCta),
                    onClick = onCtaClicked,
                )
            } else {
                OctopusLoader(modifier = Modifier.align(Alignment.CenterHorizontally))
            }
            // This bottom gap is added in both branches, under the button or under the loader.
            Spacer(modifier = Modifier.height(OctopusTheme.spacings.medium))
        }
    }
}
