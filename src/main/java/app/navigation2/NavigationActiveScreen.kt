/*
 * Renders the sheet shown while navigation is active. It has a grabber, a title row with an info
 * icon, a route graphic beside the vehicle code, an optional info row and the address, an optional
 * warning caption, and the cancel and back buttons. NavigationActiveScreen keeps no state of its
 * own: all content comes in as parameters, and each tap it handles is passed out through one of
 * its four callbacks. infoValue also acts as a switch, since a negative value hides the info row
 * and shortens the route graphic. getWarningText turns the warning into localized text, or into
 * null, which leaves out the warning block.
 */
package app.navigation2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape

import androidx.compose.runtime.Composable

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import address.AddressItem

import app.ui.loader.PrimaryButton
import app.ui.loader.OctopusButtonSecondary as SecondaryButton

import app.compose.payment.PaymentIcon as ResourceIcon

import com.aldenor.app.R as IconsR
import com.aldenor.app.R as LocalizationR
import com.aldenor.app.R as RouteR

import octopus.compose.widget.SheetGrabber as SheetHandle

import app.icons.Icon as Symbol
import app.compose.icon.OctopusIcon

import app.compose.text.OctopusText as HeadingText
import com.aldenor.octopus.common.text.TextType as TextVariant

import app.ui.theme.OctopusTheme as Octopus

/**
 * Stateless screen: the caller owns every value and decides what each callback does. Pass a
 * negative infoValue to hide the info row.
 */
@Composable
fun NavigationActiveScreen(
    address: String,
    warning: WarningType,
    infoValue: Int,
    vehicleCode: String,
    onInfoClicked: () -> Unit,
    onBackToMapClicked: () -> Unit,
    onCancelNavigationClicked: () -> Unit,
    onAddressClicked: () -> Unit
) {
    // Any value of 0 or more shows the info row, so 0 is displayed as a real value. -1, and also
    // any lower number, hides it.
    val showInfo = infoValue > -1

    Column(
        modifier = Modifier
            .background(color = Octopus.colors.background.primary)
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        // The grabber sits in its own full-width column so that CenterHorizontally can centre it
        // without affecting the rows below.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = Octopus.spacings.standard),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            SheetHandle()
        }

        Row(verticalAlignment = Alignment.CenterVertically) {
            ResourceIcon(
                modifier = Modifier.padding(start = Octopus.spacings.standard),
                iconRes = RouteR.drawable.ic_navigation
            )

            HeadingText(
                text = stringResource(LocalizationR.string.navigation_active_title),
                style = TextVariant.TITLE_3,
                modifier = Modifier.padding(start = 8.dp)
            )

            // The weighted spacer takes up all the leftover width, which pushes the info icon to
            // the end edge of the row.
            Spacer(modifier = Modifier.weight(1f))

            OctopusIcon(
                modifier = Modifier
                    .padding(end = 4.dp)
                    .clickable { onInfoClicked() },
                icon = Symbol.INFO
            )
        }

        // The left column draws the route markers and the right column holds the texts. Their
        // vertical spacing is tuned by hand, so changing padding on one side can misalign the
        // markers with the rows they point at.
        Row {
            // Route indicator
            Column(modifier = Modifier
                .padding(
                    start = 44.dp,
                    top = 10.dp
                ),
                horizontalAlignment = Alignment.CenterHorizontally) {

                ResourceIcon(
                    iconRes = RouteR.drawable.ic_route_start
                )

                // When the info row is shown, the right column grows taller. The long line and
                // 14dp gap stretch the graphic so that the end marker still lines up with the
                // address. Without the info row, the short line and 4dp gap are used.
                ResourceIcon(
                    iconRes = if(showInfo) RouteR.drawable.ic_route_line_long else RouteR.drawable.ic_route_line,
                    modifier = Modifier
                        .padding(top = if(showInfo) 14.dp else 4.dp)
                )

                // The end marker uses the same conditional gap as the line above it, so both grow
                // together when showInfo is true.
                ResourceIcon(
                    iconRes = RouteR.drawable.ic_route_end,
                    modifier = Modifier
                        .padding(top = if(showInfo) 14.dp else 4.dp)
                        .shadow(
                            elevation = 4.dp,
                            shape = CircleShape
                        )
                )
            }

            Column(modifier = Modifier.padding(start = Octopus.spacings.standard)) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.padding(vertical = Octopus.spacings.small)
                ) {
                    Image(
                        painter = painterResource(id = IconsR.drawable.ic_vehicle),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        colorFilter = ColorFilter.tint(Octopus.colors.neutralColors.iconTint)
                    )

                    HeadingText(
                        text = vehicleCode,
                        style = TextVariant.BODY_1_HIGHLIGHT,
                        modifier = Modifier.padding(start = Octopus.spacings.small)
                    )
                }

                // This row is the only content that depends on showInfo. Its 2dp top and 12dp
                // bottom padding are part of the height that the long route line is sized to
                // match.
                if(showInfo) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.padding(top = 2.dp, bottom = 12.dp)
                    ) {
                        ResourceIcon(
                            iconRes = RouteR.drawable.ic_route_stop,
                            modifier = Modifier
                                .padding(start = Octopus.spacings.small)
                                .shadow(
                                    elevation = 4.dp,
                                    shape = CircleShape
                                )
                        )

                        HeadingText(
                            text = stringResource(LocalizationR.string.navigation_active_info_label),
                            style = TextVariant.BODY_2,
                            modifier = Modifier.padding(start = Octopus.spacings.standard)
                        )

                        // infoValue is passed as the format argument of the string resource, so
                        // the resource controls how the number is worded.
                        HeadingText(
                            text = stringResource(LocalizationR.string.navigation_active_info_value, infoValue),
                            modifier = Modifier.padding(start = 2.dp),
                            style = TextVariant.BODY_2
                        )
                    }
                }

                // The address click is wrapped in a lambda that simply forwards to
                // onAddressClicked.
                AddressItem(
                    modifier = Modifier
                        .padding(top = 2.dp, end = Octopus.spacings.standard),
                    address = address,
                    onAddressClicked = { onAddressClicked() }
                )
            }
        }

        // Warning
        getWarningText(warning)?.let { warningText ->
            Column(
                modifier = Modifier
                    .padding(
                        start = Octopus.spacings.standard,
                        end = Octopus.spacings.standard,
                        top = Octopus.spacings.standard
                    )
            ) {
                // The destructive caption style marks the text as a warning. This block only
                // exists when getWarningText returned a non-null string.
                HeadingText(
                    text = warningText,
                    style = TextVariant.CAPTION_DESTRUCTIVE
                )
            }
        }

        // Buttons
        Column(
            modifier = Modifier.padding(
                top = Octopus.spacings.standard,
                start = Octopus.spacings.standard,
                end = Octopus.spacings.standard,
                bottom = Octopus.spacings.standard
            )
        ) {
            // Ends the active navigation; the secondary button only returns to the map.
            PrimaryButton(
                text = stringResource(LocalizationR.string.navigation_active_cancel),
                onClick = {
                    onCancelNavigationClicked()
                }
            )

            // Sits below the primary button, with standard spacing between them. It only calls
            // onBackToMapClicked and does not cancel navigation.
            SecondaryButton(
                text = stringResource(LocalizationR.string.navigation_active_back_to_map),
                modifier = Modifier.padding(top = Octopus.spacings.standard),
                onClick = { onBackToMapClicked() }
            )
        }
    }
}

/**
 * Must be composable because stringResource reads resources from the composition. The when has no
 * else branch, so it compiles only if it covers every WarningType, and a new type therefore needs
 * a branch here. The result is a nullable String.
 */
@Composable
fun getWarningText(warning: WarningType) = when (warning) {
    // Null is the signal the screen uses to leave out the warning block.
    WarningType.None -> null
    WarningType.InsufficientBattery -> stringResource(LocalizationR.string.navigation_warning_insufficient_battery)
    WarningType.MandatoryParking -> stringResource(LocalizationR.string.navigation_warning_parking)
    // Shares the same parking message as MandatoryParking, so the two warnings look identical to
    // the user.
    WarningType.NoParking -> stringResource(LocalizationR.string.navigation_warning_parking)
    WarningType.OutsideBusinessZone -> stringResource(LocalizationR.string.navigation_warning_outside_business_zone)
}
