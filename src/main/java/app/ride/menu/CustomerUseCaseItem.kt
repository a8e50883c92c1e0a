/*
 * Menu entry whose third constructor argument is read once from customerUseCase.isAuthenticated()
 * at construction time. Refreshing its items calls onClick.
 */
package app.ride.menu

import app.customer.CustomerUseCase
import app.menu.MenuEntry
import app.resources.ResourceIds
import menuicons.MenuIcons

class CustomerUseCaseItem(
    private val onClick: () -> Unit,
    customerUseCase: CustomerUseCase
) :
    MenuEntry( ResourceIds.customerTitle, iconId = MenuIcons.customer, customerUseCase.isAuthenticated(), newBadgeVisible = false, isAttentionRequired = false){

    override fun refreshItems(){
        onClick()
    }
}
