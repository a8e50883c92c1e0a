/*
 * Draws a stateless form screen: a scrollable column with a back button, title, description, a
 * tappable address row and a tappable time row, with a primary button below the scroll area. Every
 * value arrives as a parameter and every tap is forwarded to a caller-supplied lambda, so the
 * caller owns the state and decides what each click does. ChooseLocationSection and
 * ChooseTimeSection share the same rounded, tinted, clickable box; only the location row adds a
 * trailing icon.
 */
package evsadex

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.compose.text.OctopusText
import app.resources.ResourceIds
import app.ui.loader.PrimaryButton
import app.ui.theme.OctopusTheme
import colors.ColorRes
import app.icons.Icon.LOCATION_UNSELECTED as LocationTrailingIcon
import app.compose.icon.OctopusIcon
import octopus.compose.widget.IconButtonComposable
import octopus.compose.widget.IconType
import com.aldenor.octopus.common.text.TextType as TextStyle

/**
 * Address and time are shown verbatim; an empty string still yields a padded row that accepts
 * taps.
 */
@Composable
fun EvsaDexScreen(
    onNavigateBack: () -> Unit,
    setRadarClicked: () -> Unit,
    addressClicked: () -> Unit,
    timeClicked: () -> Unit,
    address: String,
    time: String,
){

    // This outer column does not scroll, which keeps the button below always on screen.
    Column(
        modifier = Modifier
            .background(OctopusTheme.colors.background.primary)
    ) {

        // weight(1f) gives this column only the height left after the button is measured, so long
        // content scrolls here instead of pushing the button off screen.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .fillMaxWidth(),
        ){

            IconButtonComposable(
                icon = IconType.BACK,
                contentDescription = stringResource(ResourceIds.backButton),
                onClick = onNavigateBack
            )
            // The title has no bottom padding; the description's padding on all sides supplies the
            // gap between them.
            OctopusText(
                modifier = Modifier
                    .padding(
                            start = OctopusTheme.spacings.standard,
                            end = OctopusTheme.spacings.standard,
                            top = OctopusTheme.spacings.large),
                style = TextStyle.TITLE_2,
                text = stringResource(ResourceIds.title),
                )
            OctopusText(
                modifier = Modifier
                    .padding(OctopusTheme.spacings.standard),
                style = TextStyle.BODY_1,
                text = stringResource(ResourceIds.description)
                )
            // This header has no bottom padding because the location section's own padding
            // provides the space below it.
            OctopusText(
                modifier = Modifier
                    .padding(
                        start = OctopusTheme.spacings.standard,
                        end = OctopusTheme.spacings.standard,
                        top = OctopusTheme.spacings.standard),
                style = TextStyle.TITLE_3,
                text = stringResource(ResourceIds.locationHeader),
                )
            // addressClicked is passed by position and binds to onClick, the third parameter.
            ChooseLocationSection(
                modifier = Modifier.padding(OctopusTheme.spacings.standard),
                address = address,
                addressClicked
            )
            OctopusText(
                modifier = Modifier.padding(OctopusTheme.spacings.standard),
                style = TextStyle.TITLE_3,
                text = stringResource(ResourceIds.timeHeader),
                )
            // Only horizontal padding is applied, so nothing adds space below the time row inside
            // the scroll area.
            ChooseTimeSection(
                modifier = Modifier.padding(horizontal = OctopusTheme.spacings.standard),
                time = time,
                onClick = timeClicked,
            )

        }

        PrimaryButton(
            text = stringResource(ResourceIds.setRadarButton),
            modifier = Modifier.padding(OctopusTheme.spacings.standard),
            onClick = setRadarClicked,
        )

    }

}

/**
 * The caller's modifier is applied before background and clickable, so padding passed in sits
 * outside the tinted shape and outside the tap area.
 */
@Composable
fun ChooseLocationSection(
    modifier: Modifier = Modifier,
    address: String,
    onClick: () -> Unit
) {
    Box(
        modifier = modifier
            .background(
                color = colorResource(ColorRes.sectionBackground),
                shape = RoundedCornerShape(OctopusTheme.spacings.small)
            )
            .clickable(onClick = onClick)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically // Center icon and text vertically
        ) {
            // weight(1f) lets the address take all width left after the icon, so a long address
            // wraps rather than pushing the icon out.
            OctopusText(
                text = address,
                modifier = Modifier
                    .padding(
                        horizontal = OctopusTheme.spacings.standard,
                        vertical = OctopusTheme.spacings.standard
                    )
                    .weight(1f),
                style = TextStyle.BODY_1
            )

            // The icon has no click handler of its own; taps on it reach the enclosing box.
            OctopusIcon(
                Modifier.padding(horizontal = OctopusTheme.spacings.standard),
                LocationTrailingIcon
            )
        }
    }
}

@Composable
fun ChooseTimeSection(
    modifier: Modifier = Modifier,
    time: String,
    onClick: () -> Unit
) {
    Box(
        modifier = modifier
            .background(
                color = colorResource(ColorRes.sectionBackground),
                shape = RoundedCornerShape(OctopusTheme.spacings.small)
            )
            .clickable(onClick = onClick)
    ) {
        // Without an icon or weight, fillMaxWidth makes the tinted box span the full available
        // width, matching the location row.
        OctopusText(
            text = time,
            modifier = Modifier
                .padding(
                    horizontal = OctopusTheme.spacings.standard,
                    vertical = OctopusTheme.spacings.standard
                ).fillMaxWidth(),
            style = TextStyle.BODY_1
        )
    }
}
