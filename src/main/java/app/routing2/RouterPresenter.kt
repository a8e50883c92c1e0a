/*
 * A view model that exposes a fixed screen-title resource id and hands back navigation to the
 * NavigationController's navigateUp.
 */
package app.routing2

import app.navigation5.NavigationController
import app.resources.ResourceIds
import app.ui.BaseViewModel

class RouterPresenter(private val router: NavigationController) : BaseViewModel() {

    val resourceId: Int = ResourceIds.screenTitle

    fun goBack(): Unit = router.navigateUp()
}
