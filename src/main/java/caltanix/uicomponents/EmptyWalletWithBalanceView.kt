/*
 * Draws the wallet screen for an empty wallet that still has a balance. It shows a back button,
 * then the balance card, a caption, and a lazily built list of empty-state cards, all read from
 * the given state. The back tap goes to the caller's callback. The composable keeps no state of
 * its own, so everything it shows comes from the arguments.
 */
package caltanix.uicomponents

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.compose.text.OctopusText
import app.resources.ResourceIds
import app.ui.theme.OctopusTheme
import com.aldenor.octopus.common.text.TextType as TextStyle
import octopus.compose.widget.IconButtonComposable
import wallet.WalletState

/**
 * Stateless: the caller picks this variant by passing a WalletState.EmptyWalletWithBalance, and
 * handles navigation through the callback.
 */
@Composable
fun EmptyWalletWithBalanceView(
    walletEmptyState: WalletState.EmptyWalletWithBalance,
    onBackNavigationClick: () -> Unit,
) {
    // The Column does not scroll, so only the LazyColumn below can scroll.
    Column {
        // The wallet header label doubles as the accessibility description, and taps are forwarded
        // unchanged to onBackNavigationClick.
        IconButtonComposable(
            contentDescription = stringResource(ResourceIds.wallet_header_label),
            onClick = onBackNavigationClick,
        )
        // Padding is applied before fillMaxWidth, so the card fills the width left inside the
        // small horizontal inset.
        WalletBalanceCard(
            walletBalanceState = walletEmptyState.walletBalanceState,
            modifier = Modifier
                .padding(top = OctopusTheme.spacings.large)
                .padding(horizontal = OctopusTheme.spacings.small)
                .fillMaxWidth(),
        )
        // The chained padding calls add up, giving a small top inset and medium side and bottom
        // insets.
        OctopusText(
            modifier = Modifier
                .padding(top = OctopusTheme.spacings.small)
                .padding(horizontal = OctopusTheme.spacings.medium)
                .padding(bottom = OctopusTheme.spacings.medium),
            text = stringResource(ResourceIds.empty_wallet_description),
            style = TextStyle.CAPTION,
        )

        // Only visible cards are composed; spacedBy puts the medium gap between cards, not before
        // the first or after the last.
        LazyColumn(
            modifier = Modifier
                .padding(horizontal = OctopusTheme.spacings.medium)
                .padding(bottom = OctopusTheme.spacings.medium)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(OctopusTheme.spacings.medium),
        ) {
            // One card per item, in list order, and an empty list draws no cards; each item's
            // onClick is passed through as is.
            items(walletEmptyState.emptyWalletItems) { item ->
                WalletEmptyStateCard(
                    title = item.title,
                    description = item.description,
                    cardColor = item.section,
                    showBadge = item.showArrow,
                    weight = item.illustrationRes,
                    onClick = item.onClick,
                )
            }
        }
    }
}
