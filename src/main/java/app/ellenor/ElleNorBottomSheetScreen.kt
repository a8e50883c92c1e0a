/*
 * Lays out the missed-vehicle sheet as one column: a centred grabber bar, a title, a description
 * and a primary button, all using theme colours and spacings. The screen keeps no state, and its
 * only interaction is passing the button click to the given callback.
 */
package app.ellenor

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.compose.text.OctopusText
import app.resources.ResourceIds
import app.ui.loader.PrimaryButton
import app.ui.theme.OctopusTheme
import app.ui.spacer.HorizontalSpacer
import com.aldenor.octopus.common.text.TextType as TextStyle

@Composable
fun renderScreen(onViewMapClicked: () -> Unit) {
    Column(
        modifier = Modifier.background(OctopusTheme.colors.background.primary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This full-width inner column lets the grabber be centred while the outer column keeps
        // its other children aligned to the start.
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Drawn in the grabber colour, with the handle spacing as padding above and below.
            HorizontalSpacer(
                modifier = Modifier.padding(
                    vertical = OctopusTheme.spacings.handle()
                ),
                color = OctopusTheme.colors.grabberBackground
            )
        }
        OctopusText(
            text = stringResource(ResourceIds.vehicle_missed_title),
            modifier = Modifier.padding(start = OctopusTheme.spacings.horizontal()),
            style = TextStyle.TITLE_4,
        )
        // The description is padded at both start and end so wrapped lines stay within the
        // margins; the title above pads only its start.
        OctopusText(
            text = stringResource(ResourceIds.vehicle_missed_description),
            modifier = Modifier.padding(
                start = OctopusTheme.spacings.horizontal(),
                top = OctopusTheme.spacings.textTop(),
                end = OctopusTheme.spacings.horizontal(),
                bottom = OctopusTheme.spacings.textBottom()
            ),
            style = TextStyle.BODY_2,
        )
        // A single padding value pads all four sides of the button with the horizontal spacing.
        PrimaryButton(
            text = stringResource(ResourceIds.vehicle_missed_view_map),
            modifier = Modifier.padding(OctopusTheme.spacings.horizontal()),
            onClick = onViewMapClicked
        )
    }
}
