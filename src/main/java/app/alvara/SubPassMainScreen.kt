/*
 * Renders a detail screen for a subscription or a pass from an AlvaRaState, or a full-screen
 * loader while loading. SubPassMainScreen picks a branch from state.uiState and maps that state's
 * fields onto WalletDetailView. WalletDetailView stacks a back button, an optional payment-method
 * row, two or three caption/value rows and an optional cancel button. It builds these from
 * PaymentMethodItem, DetailItem and Divider. User actions leave only through the passed callbacks,
 * and the only state held here is a remembered snackbar host and a ripple interaction source.
 */
package app.alvara

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.aldenor.octopus.common.OctopusStyle as IconColor
import app.compose.icon.OctopusIcon
import app.compose.payment.PaymentIcon
import app.compose.text.OctopusText
import com.aldenor.octopus.common.text.TextType as TextVariant
import app.icons.ButtonSize
import app.icons.Icon
import app.resources.ResourceIds
import app.ui.loader.OctopusButtonSecondary
import app.ui.snackbar.snackBarHost
import app.ui.snackbar.showError
import app.ui.theme.AppTheme
import app.wallet.ui2.FullScreenLoadingIndicator
import app.wallet.ui2.WalletDrawables
import octopus.compose.widget.IconButtonComposable

/**
 * Entry composable; it only reads state and forwards clicks, so every change on screen must come
 * from a new AlvaRaState.
 */
@Composable
fun SubPassMainScreen(
    state: AlvaRaState,
    onBackClick: () -> Unit,
    onErrorDismissed: () -> Unit,
) {
    // Loading takes precedence: while it is true, uiState is ignored and the snackbar host is not
    // composed at all.
    if (state.loading) {
        FullScreenLoadingIndicator()
    } else {

        // A null uiState, or any subtype other than the two handled, renders no detail view,
        // though the snackbar host below is still set up.
        when (val uiState: AlvaRaUiState? = state.uiState) {
            is AlvaRaUiState.SubscriptionDetailState -> {
                // Subscription rows are type, then expiration, then price; the expiration caption
                // comes from the state rather than a resource, and the cancel button shows only
                // while the subscription is not canceled.
                WalletDetailView(
                    title = stringResource(ResourceIds.subscriptionDetailTitle),
                    firstCaption = stringResource(ResourceIds.subscriptionTypeCaption),
                    firstValue = uiState.passTypeLabel,
                    secondCaption = uiState.expirationLabelTitle,
                    secondValue = uiState.expirationLabel,
                    thirdCaption = stringResource(ResourceIds.subscriptionPriceCaption),
                    thirdValue = uiState.priceLabel,
                    paymentInfo = uiState.paymentInfo,
                    showCancel = !uiState.isSubscriptionCanceled,
                    onCancelSubscriptionClick = uiState.onCancelSubscriptionClick,
                    onBackClick = onBackClick
                )
            }

            is AlvaRaUiState.PassDetailState -> {
                // Pass rows put expiration first and type second, the reverse of the subscription
                // order. Leaving out the third row, paymentInfo and showCancel means no price row,
                // no payment row and no cancel button.
                WalletDetailView(
                    title = stringResource(ResourceIds.passDetailTitle),
                    firstCaption = stringResource(ResourceIds.passExpirationCaption),
                    firstValue = uiState.expirationLabel,
                    secondCaption = stringResource(ResourceIds.passTypeCaption),
                    secondValue = uiState.passTypeLabel,
                    onBackClick = onBackClick
                )
            }

            else -> {
                // Nothing to do
            }
        }

        // Remembered so the same host survives recomposition; a new instance each time would drop
        // any snackbar being shown.
        val snackBarHostState = remember { SnackbarHostState() }
        snackBarHost(snackBarHostState)
        if (state.errorEvent != null && state.errorEvent is SubPassErrorEvent.NoErrorEvent) {
            snackBarHostState.showError(
                text = stringResource(ResourceIds.subPassErrorMessage),
                onDismiss = { onErrorDismissed() },
                true
            )
        }
    }
}

@Composable
private fun WalletDetailView(
    title: String,
    firstCaption: String,
    firstValue: String,
    secondCaption: String,
    secondValue: String,
    thirdCaption: String? = null,
    thirdValue: String? = null,
    paymentInfo: AlvaRaUiState.SubscriptionDetailState.SubscriptionPaymentInfo? = null,
    showCancel: Boolean = false,
    onCancelSubscriptionClick: (() -> Unit)? = null,
    onBackClick: () -> Unit
) {
    Column(
        modifier = Modifier.background(AppTheme.colors.background.primary)
    ) {
        // Weight 1f lets this column take all height left over, which pins the cancel button to
        // the bottom of the screen.
        Column(modifier = Modifier.weight(1f).fillMaxHeight()) {
            IconButtonComposable(
                contentDescription = title,
                onClick = onBackClick
            )

            // With payment info, a header label sits above a plain divider; without it, the
            // divider gets top padding instead, so the first row still starts below some space.
            if (paymentInfo != null) {
                Text(
                    text = stringResource(ResourceIds.paymentMethodHeader),
                    modifier = Modifier.padding(16.dp),
                    style = AppTheme.typography.label.regular.copy(
                        color = AppTheme.colors.content.tertiary
                    )
                )
                Divider()
            } else {
                Divider(modifier = Modifier.padding(top = AppTheme.spacings.large))
            }

            // Only the item block gets a white background, so it stands out against the primary
            // background around it.
            Column(modifier = Modifier.background(Color.White)) {
                if (paymentInfo != null) {
                    PaymentMethodItem(
                        modifier = Modifier.padding(AppTheme.spacings.medium),
                        name = paymentInfo.name,
                        iconRes = paymentInfo.imageResId,
                        onClick = paymentInfo.onClick
                    )
                }

                DetailItem(
                    modifier = Modifier.padding(AppTheme.spacings.medium),
                    label = firstCaption,
                    value = firstValue,
                )

                // Horizontal padding insets this separator from both edges, unlike the full-width
                // dividers above the block.
                Divider(modifier = Modifier.padding(horizontal = AppTheme.spacings.medium))

                DetailItem(
                    modifier = Modifier.padding(AppTheme.spacings.medium),
                    label = secondCaption,
                    value = secondValue,
                )

                // Both values must be present; if either is null, the third row and its separator
                // are both skipped, so no trailing divider is left.
                if (thirdCaption != null && thirdValue != null) {
                    Divider(modifier = Modifier.padding(horizontal = AppTheme.spacings.medium))
                    DetailItem(
                        modifier = Modifier.padding(AppTheme.spacings.medium),
                        label = thirdCaption,
                        value = thirdValue,
                    )
                }
            }
        }

        // The click goes through a null-safe call, so a visible button with no handler does
        // nothing when pressed.
        if (showCancel) {
            Box(
                modifier = Modifier.padding(AppTheme.spacings.medium),
            ) {
                OctopusButtonSecondary(
                    text = stringResource(ResourceIds.cancelSubscription),
                    onClick = { onCancelSubscriptionClick?.invoke() }
                )
            }
        }
    }
}

@Composable
private fun PaymentMethodItem(
    modifier: Modifier = Modifier,
    name: String,
    iconRes: Int,
    onClick: () -> Unit
) {
    // Remembered so the ripple's press state is kept across recompositions of this row.
    val interactionSource = remember { MutableInteractionSource() }
    // The whole column is one clickable button, caption included, with a ripple tinted in the
    // divider color.
    Column(
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = ripple(color = AppTheme.colors.divider),
            enabled = true,
            role = Role.Button,
            onClick = { onClick() }
        )
    ) {
        OctopusText(
            text = stringResource(ResourceIds.paymentMethodCaption),
            style = TextVariant.CAPTION
        )

        Row(
            modifier = Modifier.padding(top = AppTheme.spacings.medium),
            verticalAlignment = Alignment.CenterVertically
        ) {
            PaymentIcon(
                modifier = Modifier.padding(end = AppTheme.spacings.medium),
                iconRes = iconRes
            )
            OctopusText(
                text = name,
                modifier = Modifier,
                style = TextVariant.BODY_1
            )
            // Weighted spacer takes the free width, pushing the image and chevron to the end edge
            // whatever the length of the name.
            Spacer(modifier = Modifier.weight(1f))
            Image(
                painter = painterResource(WalletDrawables.paymentImage),
                contentDescription = null,
                modifier = Modifier.padding(horizontal = AppTheme.spacings.medium)
            )
            OctopusIcon(
                icon = Icon.CHEVRON_FORWARD,
                size = ButtonSize.SMALL,
                style = IconColor.default()
            )
        }
    }
}

@Composable
private fun DetailItem(
    modifier: Modifier = Modifier,
    label: String,
    value: String
) {
    // Caption above value; the value's top padding sets the gap between them.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        OctopusText(
            text = label,
            style = TextVariant.CAPTION
        )

        OctopusText(
            text = value,
            style = TextVariant.BODY_1,
            modifier = Modifier.padding(top = AppTheme.spacings.medium)
        )
    }
}

/**
 * A 1dp horizontal rule in the divider color.
 */
@Composable
private fun Divider(modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so its padding stays outside the painted line. For
    // example, a top padding of large gives a total height of large plus 1dp, but only the bottom
    // 1dp is colored.
    Spacer(
        modifier = modifier
            .height(1.dp)
            .background(AppTheme.colors.divider)
            .fillMaxWidth()
    )
}
