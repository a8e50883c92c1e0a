/*
 * A contract for moving between RouteTag destinations within an activity that hosts fragments.
 * Binding and unbinding take the activity and an optional fragment host id.
 */
package app.navigation5

import androidx.appcompat.app.AppCompatActivity
import routes.BackStackMode
import routes.IntentRoute
import routes.RouteTag

interface NavigationController {

    fun bindToActivity(activity: AppCompatActivity, fragmentHostId: Int?)

    fun unbindFromActivity(activity: AppCompatActivity, fragmentHostId: Int?)

    /**
     * By default the back stack is kept and no BackStackMode is passed.
     */
    fun navigateTo(
        destination: RouteTag,
        clearBackStack: Boolean = false,
        cacheStrategy: BackStackMode? = null
    )

    fun navigateToAll(vararg destinations: RouteTag)

    fun navigateUp()

    fun popBackStack()

    fun saveState()

    fun restoreState()

    fun addOnDestinationChangedListener(lambda: IntentRoute)
}
