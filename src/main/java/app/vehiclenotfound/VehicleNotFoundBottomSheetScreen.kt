/*
 * Lays out the vehicle-not-found sheet: an illustration, a title, a message and a primary button.
 * Content holds no state, so the caller supplies all behaviour through onViewMapClicked.
 */
package app.vehiclenotfound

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
import media.octopusMedia
import app.radar.resources.RadarImages
import app.resources.ResourceIds
import app.ui.loader.PrimaryButton
import app.ui.theme.AppTheme
import com.aldenor.octopus.common.text.TextType as TextStyle

@Composable
fun Content(onViewMapClicked: () -> Unit) {
    // The outer column aligns the text and button to the start, over the theme's primary
    // background.
    Column(
        modifier = Modifier.background(AppTheme.colors.background.primary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // This nested full-width column exists only to centre the illustration horizontally while
        // the outer column stays start-aligned.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Large padding above and below separates the image from the sheet top and from the
            // title.
            octopusMedia(
                resId = RadarImages.vehicleNotFound,
                modifier = Modifier.padding(top = AppTheme.spacings.large, bottom = AppTheme.spacings.large)
            )
        }
        // The title gets start padding only, while the message below is padded on both sides.
        OctopusText(
            text = stringResource(ResourceIds.vehicleNotFoundTitle),
            modifier = Modifier.padding(start = AppTheme.spacings.horizontalPadding),
            style = TextStyle.TITLE_4,
        )
        // A small top gap ties the message to the title, and a large bottom gap separates it from
        // the button.
        OctopusText(
            text = stringResource(ResourceIds.vehicleNotFoundMessage),
            modifier = Modifier.padding(
                start = AppTheme.spacings.horizontalPadding,
                end = AppTheme.spacings.horizontalPadding,
                top = AppTheme.spacings.small,
                bottom = AppTheme.spacings.large,
            ),
            style = TextStyle.BODY_2,
        )
        // The same horizontalPadding value is applied on all four sides of the button.
        PrimaryButton(
            text = stringResource(ResourceIds.viewMapButton),
            modifier = Modifier.padding(AppTheme.spacings.horizontalPadding),
            onClick = onViewMapClicked,
        )
    }
}
