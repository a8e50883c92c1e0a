/*
 * Drives the radar info screen, which has no view state: start records an onboarding-viewed
 * tracking call, and each OblaFenEvent becomes exactly one navigation call on the router.
 */
package app.oblafen

import app.navigation5.NavigationController
import app.radar.destination.OblaFenDestination
import app.radar.schedule.RadarTrackingListener
import app.ui.snackbar.BaseUdfViewModel

internal class OblaFenViewModel(
    private val router: NavigationController,
    private val radarTrackingDataContract: RadarTrackingListener
) : BaseUdfViewModel<OblaFenEvent, Unit>(
    Unit,
) {

    override val screenName = "OblaFenViewModel"

    override fun start() {
        super.start()
        // Made after super.start(), so each call to start sends one tracking event.
        radarTrackingDataContract.trackOnboardingViewed()
    }

    /**
     * Back pops the stack; NavigateEvent opens OblaFenDestination. The view state stays Unit.
     */
    override fun handleViewEvent(event: OblaFenEvent) {
        when (event) {
            OblaFenEvent.BackEvent -> router.navigateUp()
            OblaFenEvent.NavigateEvent -> router.navigateTo(OblaFenDestination)
        }
    }

}
