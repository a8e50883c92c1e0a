/*
 * Menu entry that takes a drawable icon instead of an icon id and is never complete. Refreshing
 * its items calls router.
 */
package app.ride.menu

import app.menu.MenuEntry
import app.resources.IconDrawables
import app.resources.ResourceIds

class SecondRouterItem(private val router: () -> Unit) :
    MenuEntry( ResourceIds.secondRouterTitle, icon = IconDrawables.secondRouter, true, isComplete = false, isAttentionRequired = false){

    override fun refreshItems(){
        router()
    }
}
