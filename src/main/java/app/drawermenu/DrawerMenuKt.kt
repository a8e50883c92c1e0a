/*
 * Renders a fixed-width navigation drawer from a DrawerMenuState. An empty state shows a centered
 * loader, while a state with content stacks the header, wallet, optional wallet balance,
 * navigation and app version sections from top to bottom. DrawerMenu is the only public entry
 * point and picks one of the two private composables by the state's subtype.
 */
package app.drawermenu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.ui.theme.OctopusTheme
import drawer.DrawerMenuState
import drawer2.AppVersionMenu
import drawer2.HeaderMenu
import drawer2.NavigationMenu
import drawer2.WalletBalanceMenu
import drawer2.WalletMenu
import octopus.compose.widget.OctopusLoader

/**
 * Applied to the content column only; the loader fills the available width instead.
 */
val DrawerWidth = 314.dp

@Composable
fun DrawerMenu(
    state: DrawerMenuState,
) {
    when (state) {
        is DrawerMenuState.DrawerMenuEmpty -> FullScreenLoader()
        is DrawerMenuState.DrawerMenuWithContent -> DrawerMenuContent(state)
    }
}

@Composable
private fun DrawerMenuContent(
    state: DrawerMenuState.DrawerMenuWithContent,
) {
    // The test tag lets UI tests find the drawer, and fillMaxHeight gives the weighted navigation
    // section below a bounded height to share out.
    Column(
        modifier =
            Modifier
                .background(OctopusTheme.colors.background.primary)
                .width(DrawerWidth)
                .fillMaxHeight()
                .testTag("nav_drawer_menu"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        HeaderMenu(state.headerMenu)
        WalletMenu(
            modifier =
                Modifier.padding(
                    top = OctopusTheme.spacings.large,
                ),
            menuSection = state.walletMenuSection,
        )
        // When this section is null nothing is drawn, and the navigation section sits directly
        // under the wallet menu.
        state.walletBalanceMenuSection?.let { WalletBalanceMenu(it) }
        // weight(1f) gives navigation all the height left after its unweighted siblings are
        // measured, which keeps the app version section at the bottom of the drawer.
        NavigationMenu(
            modifier =
                Modifier
                    .weight(weight = 1f)
                    .fillMaxWidth()
                    .padding(
                        top = OctopusTheme.spacings.medium,
                    ),
            menuSection = state.navigationItemsSection,
        )
        AppVersionMenu(
            modifier =
                Modifier.padding(
                    vertical = OctopusTheme.spacings.medium,
                ),
            menuSection = state.appVersionMenuSection,
        )
    }
}

@Composable
private fun FullScreenLoader() {
    // Only the width is filled, so the loader is centered horizontally within the box's own
    // content height.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        OctopusLoader()
    }
}
