/*
 * Draws the wallet screen for an empty wallet with no balance. It shows a back button, a title, a
 * description, and a lazily built list of empty-state cards taken from the given state. It matches
 * the with-balance screen, except that a title replaces the balance card and the description uses
 * a larger body style. The back tap goes to the caller's callback, and no state is kept locally.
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
 * Stateless: the caller picks this variant by passing a WalletState.EmptyWalletWithEmptyBalance,
 * and handles navigation through the callback.
 */
@Composable
fun EmptyWalletWithEmptyBalanceView(
    walletEmptyState: WalletState.EmptyWalletWithEmptyBalance,
    onBackNavigationClick: () -> Unit,
) {
    // The Column does not scroll, so only the LazyColumn below can scroll.
    Column {
        // The wallet header label serves as the accessibility description, and taps are forwarded
        // unchanged to onBackNavigationClick.
        IconButtonComposable(
            contentDescription = stringResource(ResourceIds.wallet_header_label),
            onClick = onBackNavigationClick,
        )
        // The title takes the top spacing that the balance card has on the other screen.
        OctopusText(
            modifier = Modifier
                .padding(top = OctopusTheme.spacings.medium)
                .padding(horizontal = OctopusTheme.spacings.medium),
            text = stringResource(ResourceIds.empty_wallet_title),
            style = TextStyle.TITLE_2,
        )
        // An xSmall top inset keeps the description close to the title, and the medium bottom
        // inset separates it from the list.
        OctopusText(
            modifier = Modifier
                .padding(top = OctopusTheme.spacings.xSmall)
                .padding(horizontal = OctopusTheme.spacings.medium)
                .padding(bottom = OctopusTheme.spacings.medium),
            text = stringResource(ResourceIds.empty_wallet_description),
            style = TextStyle.BODY_2,
        )
        // Only visible cards are composed; the medium gap goes between cards only, not around the
        // list.
        LazyColumn(
            modifier = Modifier
                .padding(horizontal = OctopusTheme.spacings.medium)
                .padding(bottom = OctopusTheme.spacings.medium)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(OctopusTheme.spacings.medium),
        ) {
            // One card per item, in list order, and an empty list draws no cards; each card's
            // click runs that item's own onClick.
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
