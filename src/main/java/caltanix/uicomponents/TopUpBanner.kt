package caltanix.uicomponents

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.Text
import app.resources.ResourceIds
import app.ui.loader.PrimaryButton
import app.ui.theme.AppTheme
import app.wallet.ui2.HorizontalSpacerColor
import buttons.ButtonSize
import rotary.HorizontalSpacer

/**
 * The banner keeps no state; each tap is passed straight to onActionClick.
 */
@Composable
fun TopUpMinutesBanner(
    modifier: Modifier = Modifier,
    onActionClick: () -> Unit
) {
    // The same rounded shape is used for both background and clip, so content drawn inside (such
    // as the button's ripple) is cut to the painted corners. The caller's modifier is applied
    // first, so its size and padding sit outside the rounded surface.
    Box(
        modifier = modifier.then(
            Modifier
                .background(
                    color = AppTheme.colors.surface,
                    shape = RoundedCornerShape(AppTheme.dimensions.radius)
                )
                .clip(RoundedCornerShape(AppTheme.dimensions.radius))
        )
    ) {
        Column(
            modifier = Modifier.padding(AppTheme.dimensions.padding),
            horizontalAlignment = Alignment.Start
        ) {
            Row {
                // Weight 1 lets the text column take whatever width the spacer leaves, so long
                // titles wrap instead of pushing the spacer out of the row.
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(ResourceIds.topUpBannerTitle),
                        style = AppTheme.typography.title.copy(color = AppTheme.colors.text)
                    )
                    Text(
                        text = stringResource(ResourceIds.topUpBannerSubtitle),
                        modifier = Modifier.padding(top = AppTheme.dimensions.spacing),
                        style = AppTheme.typography.body.copy(color = AppTheme.colors.text)
                    )
                }

                // The two padding calls add up: space at the start and at the bottom of the
                // spacer.
                HorizontalSpacer(
                    modifier = Modifier
                        .padding(start = AppTheme.dimensions.padding)
                        .padding(bottom = AppTheme.dimensions.padding),
                    color = HorizontalSpacerColor.Banner
                )
            }

            // Filling the width with TopEnd alignment pins the small button to the right edge,
            // below the text row.
            Box(
                modifier = Modifier
                    .padding(top = AppTheme.dimensions.padding)
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopEnd
            ) {
                PrimaryButton(
                    text = stringResource(ResourceIds.topUpBannerAction),
                    size = ButtonSize.SMALL,
                    onClick = onActionClick
                )
            }
        }
    }
}
