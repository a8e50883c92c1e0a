/*
 * Renders a rounded card with a title, a subtitle, a trailing HorizontalSpacer and a small primary
 * button, and passes button taps to the caller's callback. The card keeps no state of its own, and
 * its colours, spacing and text styles all come from AppTheme on each composition.
 */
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
import app.compose.spacer.HorizontalSpacer
import app.icons.ButtonSize
import app.wallet.ui2.WalletDrawables

@Composable
fun TopUpMinutesBanner(
    modifier: Modifier = Modifier,
    onActionClick: () -> Unit
) {
    // The caller's modifier is applied first, so any size or padding it sets lies outside the
    // rounded background. The clip after the background keeps children from drawing past the same
    // corners.
    Box(
        modifier = modifier.then(
            Modifier
                .background(
                    color = AppTheme.colors.semanticColors.background,
                    shape = RoundedCornerShape(AppTheme.spacings.large)
                )
                .clip(RoundedCornerShape(AppTheme.spacings.large))
        )
    ) {
        Column(
            modifier = Modifier.padding(AppTheme.spacings.medium),
            horizontalAlignment = Alignment.Start
        ) {
            Row {
                // weight(1f) gives the text column whatever row width is left after the spacer, so
                // a long title wraps instead of pushing the spacer out of the row.
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(ResourceIds.topUpBannerTitle),
                        style = AppTheme.typography.textStyles.title3.copy(color = AppTheme.colors.semanticColors.textTitle)
                    )
                    Text(
                        text = stringResource(ResourceIds.topUpBannerSubtitle),
                        modifier = Modifier.padding(top = AppTheme.spacings.small),
                        style = AppTheme.typography.textStyles.body2.copy(color = AppTheme.colors.semanticColors.textBody)
                    )
                }

                // Start padding separates it from the text, and bottom padding lifts it off the
                // row's lower edge.
                HorizontalSpacer(
                    modifier = Modifier
                        .padding(start = AppTheme.spacings.medium)
                        .padding(bottom = AppTheme.spacings.medium),
                    height = WalletDrawables.bannerImage
                )
            }

            // fillMaxWidth with TopEnd alignment pins the button to the end edge of the card's
            // padded area, below the text row.
            Box(
                modifier = Modifier
                    .padding(top = AppTheme.spacings.medium)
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
