/*
 * Lays out a screen with a scrolling column, holding a back icon, an image and three icon-led list
 * items, above a primary button fixed at the bottom. The two lambdas passed in are its only
 * outputs: the back icon calls onNavigateBack and the button calls setRadarClicked. The screen
 * keeps no state of its own beyond the scroll position.
 */
package app.oblafen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui.loader.PrimaryButton
import octopus.compose.widget.IconButtonComposable
import app.icons.Icon
import octopus.compose.widget.IconType
import listitem.ListItemLeading
import listitem.ListItemTextType
import listitem.OctopusListItem
import radarres.RadarDrawables
import app.resources.ResourceIds
import app.ui.theme.OctopusTheme

/**
 * All strings and drawables come from resources, so callers supply only the two click handlers.
 */
@Composable
fun OblaFenScreen(onNavigateBack: () -> Unit, setRadarClicked: () -> Unit) {
    // The inner column takes weight 1f, so the unweighted button below is measured first at its
    // natural height and the scroll area gets the remaining space.
    Column(modifier = Modifier.background(OctopusTheme.colors.background.primary)) {
        // The remembered scroll state keeps the position across recompositions, and only this
        // column scrolls while the button stays fixed.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .fillMaxWidth(),
        ) {
            // Carries a content description for accessibility and forwards taps directly to
            // onNavigateBack.
            IconButtonComposable(
                contentDescription = stringResource(ResourceIds.oblaFenBackDescription),
                icon = IconType.BACK,
                onClick = onNavigateBack,
            )
            // An empty content description marks the image as decorative. FillWidth scales it to
            // the column width, and wrapContentHeight lets its height follow that scale.
            Image(
                modifier = Modifier
                    .padding(bottom = OctopusTheme.dimensions.contentSpacing)
                    .fillMaxWidth()
                    .wrapContentHeight(),
                painter = painterResource(RadarDrawables.oblaFenImage),
                contentDescription = "",
                contentScale = ContentScale.FillWidth,
            )
            // All three rows share the same padding: row spacing above and below plus end spacing,
            // with no start padding added here.
            OctopusListItem(
                title = stringResource(ResourceIds.oblaFenClockText),
                modifier = Modifier.padding(
                    top = OctopusTheme.dimensions.rowSpacing(),
                    bottom = OctopusTheme.dimensions.rowSpacing(),
                    end = OctopusTheme.dimensions.contentSpacing,
                ),
                titleType = ListItemTextType.Regular,
                descriptionType = ListItemTextType.Regular,
                description = stringResource(ResourceIds.oblaFenClockAccessibilityText),
                leading = ListItemLeading.Icon(Icon.CLOCK),
            )
            // Like the clock row, the description comes from a separate accessibility string
            // resource.
            OctopusListItem(
                title = stringResource(ResourceIds.oblaFenBellText),
                modifier = Modifier.padding(
                    top = OctopusTheme.dimensions.rowSpacing(),
                    bottom = OctopusTheme.dimensions.rowSpacing(),
                    end = OctopusTheme.dimensions.contentSpacing,
                ),
                titleType = ListItemTextType.Regular,
                descriptionType = ListItemTextType.Regular,
                description = stringResource(ResourceIds.oblaFenBellAccessibilityText),
                leading = ListItemLeading.Icon(Icon.BELL),
            )
            // The last item in the scrolling area.
            OctopusListItem(
                title = stringResource(ResourceIds.oblaFenCheckText),
                modifier = Modifier.padding(
                    top = OctopusTheme.dimensions.rowSpacing(),
                    bottom = OctopusTheme.dimensions.rowSpacing(),
                    end = OctopusTheme.dimensions.contentSpacing,
                ),
                titleType = ListItemTextType.Regular,
                descriptionType = ListItemTextType.Regular,
                description = stringResource(ResourceIds.oblaFenButtonText),
                leading = ListItemLeading.Icon(Icon.CHECK),
            )
        }

        // Stays below the scrollable content
        PrimaryButton(
            text = stringResource(ResourceIds.oblaFenButtonText),
            modifier = Modifier
                .padding(OctopusTheme.dimensions.contentSpacing)
                .testTag("radar_button_test_tag"),
            onClick = {
                setRadarClicked()
            },
        )
    }
}
