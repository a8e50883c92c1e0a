/*
 * Renders one VehicleDetails as a stateless row: a text column on the left with the vehicle code
 * beside a QR icon and the vehicle name beside its own icon, and on the right a remote image with
 * a ringed badge label laid over its bottom end corner. The caller's modifier applies only to the
 * outer row.
 */
package ui.vehicledetails

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.icon.OctopusIcon
import app.compose.text.OctopusText
import com.aldenor.octopus.common.text.TextAlignment
import com.aldenor.octopus.common.text.TextType as TextStyle
import app.icons.Icon
import app.icons.ButtonSize
import app.ui.theme.AppTheme
import app.onboarding.model.VehicleDetails
import coil.compose.AsyncImage

@Composable
internal fun VehicleDetailsCard(
    vehicleDetails: VehicleDetails,
    modifier: Modifier = Modifier,
) {
    // SpaceBetween pushes the text column to the start and the image box to the end when the row
    // is wider than its content.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        Column {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                OctopusIcon(
                    icon = Icon.QR_CODE,
                    size = ButtonSize.SMALL,
                )

                Spacer(Modifier.width(AppTheme.spacings.xSmall))

                OctopusText(
                    text = vehicleDetails.code,
                    style = TextStyle.TITLE_2,
                    textAlign = TextAlignment.CENTER,
                )
            }

            Spacer(Modifier.height(AppTheme.spacings.small))

            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                OctopusIcon(
                    icon = vehicleDetails.icon,
                    size = ButtonSize.SMALL,
                )

                Spacer(Modifier.width(AppTheme.spacings.xSmall))

                OctopusText(
                    text = vehicleDetails.name,
                    style = TextStyle.BODY_2,
                )

                Spacer(Modifier.width(AppTheme.spacings.small))
            }
        }

        // SpaceBetween leaves no gap once the content fills the row, so this spacer keeps a
        // minimum small gap between the text and the image.
        Spacer(Modifier.width(AppTheme.spacings.small))

        // The image and badge are drawn in order, so the badge sits on top of the image; heightIn
        // caps the box at 80dp tall.
        Box(
            modifier = Modifier
                .heightIn(max = 80.dp),
            contentAlignment = Alignment.Center,
        ) {
            // A null contentDescription means accessibility services skip the image.
            AsyncImage(
                model = vehicleDetails.imageUrl,
                contentDescription = null,
            )

            // Ringed badge in the bottom end corner of the image
            Column(
                modifier = Modifier
                    .border(1.dp, AppTheme.colors.background.primary, AppTheme.shapes.rounded)
                    .padding(1.dp)
                    .border(2.dp, AppTheme.colors.border.primary, AppTheme.shapes.rounded)
                    .background(AppTheme.colors.background.primary, AppTheme.shapes.rounded)
                    .padding(AppTheme.spacings.xxSmall)
                    .align(Alignment.BottomEnd)
                    .size(34.dp, 34.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The label is centered in the 34dp area.
                OctopusText(
                    text = vehicleDetails.badgeLabel,
                    style = TextStyle.TITLE_4,
                    textAlign = TextAlignment.CENTER,
                )
            }
        }
    }
}
