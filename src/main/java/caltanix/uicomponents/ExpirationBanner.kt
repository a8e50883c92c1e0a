/*
 * Lays out a rounded card with a text column on the left and a fixed-size spacer on the right,
 * vertically centred against each other. The column stacks the title, the content text and a small
 * primary button, with theme spacings between them. The caller's modifier is applied only to the
 * outer box, and button taps are passed straight to onActionClick.
 */
package caltanix.uicomponents

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import app.compose.text.OctopusText
import app.ui.loader.PrimaryButton
import app.ui.theme.AppTheme
import app.compose.spacer.HorizontalSpacer
import app.icons.ButtonSize
import app.wallet.ui2.WalletDrawables
import com.aldenor.octopus.common.text.TextType as TextStyle

/**
 * Banner showing a title, a content text and a small action button.
 */
@Composable
fun ExpirationBanner(
    modifier: Modifier = Modifier,
    title: String,
    content: String,
    actionText: String,
    onActionClick: () -> Unit,
) {
    // The background is given the rounded shape itself because it is drawn before the clip, and
    // the clip then keeps the children inside the same rounded corners.
    Box(
        modifier = modifier
            .background(AppTheme.colors.semanticColors.backgroundSecondary, RoundedCornerShape(AppTheme.spacings.large))
            .clip(RoundedCornerShape(AppTheme.spacings.large)),
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A weight of 1f lets the column take only the width left after the spacer is
            // measured, so long text wraps instead of pushing the spacer out.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(AppTheme.spacings.medium),
            ) {
                OctopusText(
                    text = title,
                    style = TextStyle.TITLE_3,
                )
                OctopusText(
                    text = content,
                    style = TextStyle.BODY_2,
                    modifier = Modifier.padding(top = AppTheme.spacings.small),
                )

                // The box adds top padding around the button without changing the button's own
                // padding.
                Box(
                    modifier = Modifier.padding(top = AppTheme.spacings.medium)
                ) {
                    PrimaryButton(
                        text = actionText,
                        onClick = onActionClick,
                        size = ButtonSize.SMALL
                    )
                }
            }


            // The spacer's size comes from WalletDrawables.bannerImage, and the bottom padding
            // lifts it off the card's lower edge.
            HorizontalSpacer(
                height = WalletDrawables.bannerImage,
                modifier = Modifier
                    .padding(horizontal = AppTheme.spacings.medium)
                    .padding(bottom = AppTheme.spacings.medium),
            )
        }
    }
}
