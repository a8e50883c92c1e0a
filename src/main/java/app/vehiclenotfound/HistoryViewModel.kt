/*
 * Backs the vehicle-not-found bottom sheet. It holds no state and ignores view events. It sends a
 * no-vehicle-viewed tracking event on start and dismisses the sheet through the router.
 */
package app.vehiclenotfound

import app.navigation5.NavigationController
import app.radar.schedule.RadarTrackingListener
import app.ui.snackbar.BaseUdfViewModel

class HistoryViewModel(
    private val router: NavigationController,
    private val radarTrackingDataContract: RadarTrackingListener,
) : BaseUdfViewModel<Unit, Unit>(initialState = Unit) {

    override val screenName: String = "VehicleNotFoundBottomSheetViewModel"

    override fun start() {
        super.start()

        // Runs after the base start logic, once for each time start is called.
        radarTrackingDataContract.trackNoVehicleViewed()
    }

    override fun handleViewEvent(event: Unit) {
        // Do nothing
    }

    /**
     * Opens no map itself: it pops the back stack to return to the previous destination.
     */
    fun openViewMap() {
        router.popBackStack()
    }
}
