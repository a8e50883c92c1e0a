/*
 * Checks the menu's toggle entry and controller. Toggling flips selected, calls onSelectedChanged
 * and notifies the binding. Refreshing notifies listItems and resumes the new entry, whose
 * subscriptions then end when the menu pauses.
 */
package app.menu

import androidx.databinding.Observable
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class MenuItemsTest {

    /**
     * Records each onSelectedChanged value. On resume it subscribes to updates with
     * disposeOnPause, so the test can see whether a subscription is live.
     */
    class Toggle : ToggleMenuEntry(1, 2, 3) {
        val changes = mutableListOf<Boolean>()
        val updates = PublishSubject.create<Unit>()
        override fun onSelectedChanged(selected: Boolean) { changes += selected }
        override fun onViewResumed() {
            super.onViewResumed()
            updates.subscribe().disposeOnPause()
        }
    }

    class Menu(private val toggle: Toggle) : MenuItemsController() {
        override fun refreshItems() {
            listItems = mutableListOf<MenuItem>().apply { addToggleItem(toggle) }
        }
    }

    /**
     * Collects the property id of every change notification the observable sends, in order.
     */
    private fun Observable.changedFields() = mutableListOf<Int>().also { fields ->
        addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) { fields += propertyId }
        })
    }

    @Test
    fun togglingFlipsSelectionNotifiesTheBindingAndReportsTheChange() {
        val toggle = Toggle()
        val fields = toggle.changedFields()

        toggle.toggleSelected()
        toggle.toggleSelected()

        assertEquals(listOf(true, false), toggle.changes)
        assertEquals(listOf(com.aldenor.app.BR.selected, com.aldenor.app.BR.selected), fields)
        assertFalse(toggle.selected)
    }

    @Test
    fun newItemsAreStartedAndFollowTheMenuIntoPause() {
        val toggle = Toggle()
        val menu = Menu(toggle)
        val fields = menu.changedFields()

        menu.refreshItems()
        assertEquals(listOf(com.aldenor.app.BR.listItems), fields)
        // An observer on updates shows that the new item's onViewResumed ran during refreshItems.
        assertTrue(toggle.updates.hasObservers())

        menu.onViewPaused()
        // No observers left shows that the menu's pause reached the toggle and disposed its
        // subscription.
        assertFalse(toggle.updates.hasObservers())
    }
}
