/*
 * Publishes the drawer state as a StateFlow and handles section clicks and teardown.
 */
package drawer

import kotlinx.coroutines.flow.StateFlow

interface DrawerMenuPresenter
{
     val state: StateFlow<DrawerMenuState>

     suspend fun handleSectionClick(onSectionClick: () -> Unit)

     fun onDestroy()
}
