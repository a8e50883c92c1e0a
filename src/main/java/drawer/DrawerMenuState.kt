/*
 * Drawer state is either empty or holds every section. Only the wallet balance section may be
 * absent (null).
 */
package drawer

sealed interface DrawerMenuState {

    object DrawerMenuEmpty : DrawerMenuState

    data class DrawerMenuWithContent(
        val headerMenu: HeaderMenuSection,
        val walletMenuSection: WalletMenuSection,
        val walletBalanceMenuSection: WalletBalanceMenuSection?,
        val navigationItemsSection: NavigationItemsSection,
        val appVersionMenuSection: AppVersionMenuSection
    ) : DrawerMenuState
}
