/*
 * Backs the missed-vehicle sheet with no state or events of its own: starting it makes one
 * missed-viewed tracking call, and the view-map action only pops the navigation back stack.
 */
package app.ellenor

import app.navigation5.NavigationController
import app.radar.schedule.RadarTrackingListener
import app.ui.snackbar.BaseUdfViewModel

internal class ElleNorBottomSheetViewModel(
    private val router: NavigationController,
    private val radarTrackingDataContract: RadarTrackingListener,
) : BaseUdfViewModel<Unit, Unit>(Unit) {

    override val screenName: String = "ElleNorBottomSheetViewModel"

    override fun start() {
        super.start()
        radarTrackingDataContract.trackMissedViewed()
    }

    override fun handleViewEvent(event: Unit) {}

    fun navigateToViewMap() {
        router.popBackStack()
    }
}
