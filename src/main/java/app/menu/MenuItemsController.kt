/*
 * Base view model for a screen that holds the menu list; it passes lifecycle calls on to each
 * entry's view model, and subclasses build lists with the add helpers, typically inside
 * refreshItems.
 */
package app.menu

import app.menu.MenuItem.NavigationMenuItem
import app.menu.MenuItem.ToggleMenuItem
import com.aldenor.app.BR
import app.resources2.createBindableProperty
import app.ui.BaseViewModel

abstract class MenuItemsController : BaseViewModel() {

    var listItems: List<MenuItem> by createBindableProperty(
        value = emptyList<MenuItem>(),
        bindingId = BR.listItems
    ) { newItems ->
        newItems.map { it.toController() }
            .forEach {
                // For each entry, onViewCreated is called before onViewResumed, following the
                // usual view lifecycle order.
                it.onViewCreated()
                it.onViewResumed()
            }
    }

    abstract fun refreshItems()

    /**
     * Pause and destroy reach only the entries in the current list, after the controller's own
     * handling has run.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        listItems.map { it.toController() }
            .forEach { it.onDestroyView() }
    }

    override fun onViewPaused(){
        super.onViewPaused()
        listItems.map { it.toController() }
            .forEach { it.onViewPaused() }
    }

    protected fun MutableList<MenuItem>.addNavigationItem(navigationItem: MenuEntry) {
        add(NavigationMenuItem(navigationItem))
    }

    protected fun MutableList<MenuItem>.addToggleItem(toggleItem: ToggleMenuEntry) {
        add(MenuItem.ToggleMenuItem(toggleItem))
    }

    private fun MenuItem.toController(): BaseViewModel {
        return when (this) {
            is NavigationMenuItem -> navigationItem
            is ToggleMenuItem -> toggleItem
        }
    }
}
