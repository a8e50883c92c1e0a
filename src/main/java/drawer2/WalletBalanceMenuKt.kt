/*
 * Draws the drawer's wallet balance row from a WalletBalanceMenuSection: a full-width column with
 * the balance amount as the title and its label as the subtitle.
 */
package drawer2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.theme.OctopusTheme
import drawer.WalletBalanceMenuSection
import wallet.WalletSubtitle
import wallet.WalletTitle

/** The wallet balance row under the wallet menu. */
@Composable
fun WalletBalanceMenu(menuSection: WalletBalanceMenuSection) {
    // The whole column is one click target. Because clickable comes before padding in the modifier
    // chain, the padded area is clickable too.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = menuSection.onClick)
            .padding(horizontal = OctopusTheme.spacings.large, vertical = OctopusTheme.spacings.medium),
    ) {
        WalletTitle(text = menuSection.balanceAmountTitle)
        WalletSubtitle(text = menuSection.balanceAmountSubtitle)
    }
}
