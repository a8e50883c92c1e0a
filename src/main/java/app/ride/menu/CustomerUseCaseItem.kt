package app.ride.menu

import app.customer.CustomerUseCase
import app.menu.MenuEntry
import app.resources.ResourceIds
import menuicons.MenuIcons

class CustomerUseCaseItem(
    private val onClick: () -> Unit,
    customerUseCase: CustomerUseCase
) :
    MenuEntry( ResourceIds.customerTitle, icon = MenuIcons.customer, customerUseCase.isAuthenticated(), isComplete = false, isAttentionRequired = false){

    override fun refreshItems(){
        onClick()
    }
}
