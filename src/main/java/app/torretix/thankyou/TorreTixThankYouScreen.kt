/*
 * Draws the full-screen thank-you layout: a back icon at the top start, a centred headline and
 * message, and a primary button pinned to the bottom centre. The back icon and the button both
 * call onBackClick, so either one leaves the screen the same way.
 */
package app.torretix.thankyou

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.torretix.assets.TorreTixAssets
import app.resources.ResourceIds
import octopus.compose.widget.IconType as NavigationIcon
import app.ui.loader.PrimaryButton
import app.compose.spacer.HorizontalSpacer
import app.ui.theme.OctopusTheme.spacings
import app.compose.text.OctopusText as Text
import octopus.compose.widget.IconButtonComposable
import com.aldenor.octopus.common.text.TextType as TextStyle

@Composable
public fun TorreTixThankYouScreen(
    state: TorreTixThankYouScreenState,
    onBackClick: () -> Unit = EmptyAction
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {

        // state.title is used only as the icon's accessibility description, never as visible text.
        IconButtonComposable(contentDescription = state.title, icon = NavigationIcon.BACK, onClick = onBackClick)

        // The Column sets Start alignment, but each child overrides it with CenterHorizontally.
        Column(
            modifier = Modifier.padding(horizontal = spacings.large).align(Alignment.Center),
            horizontalAlignment = Alignment.Start
        ) {
            // The spacer reserves the image's height from TorreTixAssets to keep the text
            // below it centred.
            HorizontalSpacer(modifier = Modifier.align(Alignment.CenterHorizontally), height = TorreTixAssets.thankYouImage)
            Text(
                text = stringResource(ResourceIds.thankYouHeadline),
                modifier = Modifier.padding(top = spacings.large, bottom = spacings.small).align(Alignment.CenterHorizontally),
                style = TextStyle.TITLE_1
            )
            Text(text = stringResource(ResourceIds.thankYouMessage), modifier = Modifier.align(Alignment.CenterHorizontally))
        }
        // This sits in the Box rather than the Column, so it stays at the bottom no matter where
        // the centred content lands.
        PrimaryButton(text = stringResource(ResourceIds.thankYouButton), onClick = onBackClick, modifier = Modifier.padding(spacings.large).align(Alignment.BottomCenter))

    }
}
