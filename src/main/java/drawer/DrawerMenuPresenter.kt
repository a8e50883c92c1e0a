package drawer

import cq0.m0_2

/**
 * Exposes the drawer state and forwards section clicks to a suspend handler.
 */
internal interface DrawerMenuPresenter
{
     val state: m0_2<DrawerMenuState>

     suspend fun handleSectionClick(onSectionClick: () -> Unit)

     fun onDestroy()
}
