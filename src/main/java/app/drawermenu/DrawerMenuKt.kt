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
import drawer2.WalletBalanceMenu
import drawer2.WalletMenu
import drawer2.appVersionMenu
import drawer2.headerMenu
import drawer2.navigationMenu
import octopus.compose.widget.OctopusLoader

/**
 * The content column uses this fixed width regardless of screen size.
 */
val DrawerWidth = 314.dp

@Composable
fun DrawerMenu(
    state: DrawerMenuState,
) {
    // An empty state shows only a loader in place of the whole menu.
    when (state) {
        is DrawerMenuState.DrawerMenuEmpty -> FullScreenLoader()
        is DrawerMenuState.DrawerMenuWithContent -> DrawerMenuContent(state)
    }
}

@Composable
private fun DrawerMenuContent(
    state: DrawerMenuState.DrawerMenuWithContent,
) {
    // Compose UI tests can find the drawer by this tag, so renaming it breaks them.
    Column(
        modifier =
            Modifier
                .background(OctopusTheme.colors.drawerBackground.color)
                .width(DrawerWidth)
                .fillMaxHeight()
                .testTag("nav_drawer_menu"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        headerMenu(state.headerMenu)
        WalletMenu(
            modifier =
                Modifier.padding(
                    top = OctopusTheme.dimensions.large,
                ),
            state = state.walletMenu,
        )
        // The wallet balance row is left out entirely when its state is null.
        state.walletBalanceMenu?.let { WalletBalanceMenu(it) }
        // weight(1f) gives navigation all leftover height, pushing the version row to the bottom.
        navigationMenu(
            modifier =
                Modifier
                    .weight(weight = 1f)
                    .fillMaxWidth()
                    .padding(
                        top = OctopusTheme.dimensions.medium,
                    ),
            state = state.navigationItems,
        )
        appVersionMenu(
            modifier =
                Modifier.padding(
                    vertical = OctopusTheme.dimensions.medium,
                ),
            state = state.appVersionMenu,
        )
    }
}

@Composable
private fun FullScreenLoader() {
    // The Box fills only width, so the loader is centered horizontally while its height wraps.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        OctopusLoader()
    }
}
