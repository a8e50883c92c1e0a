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
import media.HorizontalSpacer
import app.radar.resources.RadarImages
import app.resources.ResourceIds
import app.ui.loader.PrimaryButton
import app.ui.theme.AppTheme
import app.typography.TextStyle

@Composable
fun Content(onViewMapClicked: () -> Unit) {
    // Start alignment here keeps both texts left-aligned while the inner column centres the image.
    Column(
        modifier = Modifier.background(AppTheme.colors.backgrounds().primary()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Full width is needed so CenterHorizontally centres the image across the sheet.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            HorizontalSpacer(
                imageId = RadarImages.vehicleNotFound,
                modifier = Modifier.padding(top = AppTheme.spacings.imageVertical(), bottom = AppTheme.spacings.imageVertical())
            )
        }
        OctopusText(
            text = stringResource(ResourceIds.vehicleNotFoundTitle),
            modifier = Modifier.padding(start = AppTheme.spacings.contentHorizontal()),
            style = TextStyle.TITLE_4,
        )
        OctopusText(
            text = stringResource(ResourceIds.vehicleNotFoundMessage),
            modifier = Modifier.padding(
                start = AppTheme.spacings.contentHorizontal(),
                end = AppTheme.spacings.contentHorizontal(),
                top = AppTheme.spacings.textTop(),
                bottom = AppTheme.spacings.textBottom(),
            ),
            style = TextStyle.BODY_2,
        )
        PrimaryButton(
            text = stringResource(ResourceIds.viewMapButton),
            modifier = Modifier.padding(AppTheme.spacings.contentHorizontal()),
            onClick = onViewMapClicked,
        )
    }
}
