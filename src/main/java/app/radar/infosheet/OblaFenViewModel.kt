/*
 * A screen's view model that shows when a running radar started and where it is, and lets the user
 * keep or cancel it. Each user choice pops the back stack and reports a matching event to the
 * tracking listener. The radar's coordinates come from the first radar status, are
 * reverse-geocoded into an address, and are pushed into the state on the main-thread scheduler.
 */
package app.radar.infosheet

import evsadex.RadarTrackingUtils
import app.location.LocationGeocoder
import app.navigation5.NavigationController
import app.radar.schedule.RadarTrackingListener
import usecase.RadarUseCase
import app.oblafen.OblaFenRoute
import app.oblafen.OblaFenState
import app.resources.ResourceIds
import app.resources2.ResourceProvider
import app.schedulers.SchedulerProvider
import app.ui.snackbar.BaseUdfViewModel
import com.aldenor.radar.contract.NoVehicleFoundException
import com.aldenor.shell.model.Location
import com.aldenor.shell.model.RadarStatus
import timber.log.Timber

class OblaFenViewModel(
    private val geocoderManager: LocationGeocoder,
    private val schedulerProvider: SchedulerProvider,
    private val radarUseCase: RadarUseCase,
    private val radarTrackingDataContract: RadarTrackingListener,
    private val resourceProvider: ResourceProvider,
    private val router: NavigationController,
) : BaseUdfViewModel<OblaFenRoute, OblaFenState>(OblaFenState()) {

    override val screenName = "OblaFenViewModel"

    private var addressQuery: String = ""

    override fun start() {
        super.start()
        // Reports the details view each time the screen starts, after the base class has run its
        // own start logic.
        radarTrackingDataContract.trackDetailsViewed()
    }

    fun navigateBack() {
        router.popBackStack()
        // Reported after navigation, so the event is logged even though the screen is already
        // leaving.
        radarTrackingDataContract.trackScheduleKept()
    }

    override fun handleViewEvent(event: OblaFenRoute) {
        when (event) {
            OblaFenRoute.OblaFenRouteImpl -> Unit
        }
    }

    /**
     * Navigation happens only when stopping succeeds; a failure is only logged and the screen
     * stays open.
     */
    fun stopRadarTask() {
        radarUseCase.stopRadar()
            .observeOn(schedulerProvider.mainThreadScheduler)
            .executeCompletable(
                taskTag = STOP_RADAR_TASK_TAG,
                onSuccess = {
                    router.popBackStack()
                },
                onError = {
                    Timber.d(it)
                }
            )
        // This sits outside the reactive chain, so the cancel event fires as soon as the stop is
        // requested, whatever its outcome.
        radarTrackingDataContract.trackScheduleCancelled()
    }

    private fun bindRadarData() {
        // Only the first status is read; if it is not RadarOn, the stream completes and the state
        // is left unchanged.
        radarUseCase.radarStatusStream()
            .take(1)
            .filter { it is RadarStatus.RadarOn }
            .flatMapSingle {
                // The radar item is paired with its geocoded address so that onSuccess receives
                // both.
                with((it as RadarStatus.RadarOn).radar) {
                    geocoderManager
                        .reverseGeocode(Location(this.latitude, this.longitude))
                        .map {
                            this to it
                        }
                }
            }
            .observeOn(schedulerProvider.mainThreadScheduler)
            .observeStream(
                onSuccess = { (radarItem, address) ->
                    val radarDescription = RadarTrackingUtils.formatStartTime(
                        scheduled = resourceProvider.getString(ResourceIds.scheduled),
                        time = radarItem.startedAt
                    )
                    updateState {
                        // The address is built as street, a comma, then postal code, for example
                        // "1 Main St, 12345".
                        it.copy(
                            time = radarDescription.time,
                            day = radarDescription.day,
                            address = address.streetAddress + ", " + address.postalCode
                        )
                    }
                },
                onError = {
                    Timber.d(it)
                    if (it is NoVehicleFoundException) {
                    } else {
                        Timber.d(it)
                    }
                }
            )
    }

    override fun release() {
        super.release()
        bindRadarData()
    }

    companion object {
        /**
         * This tag is passed to executeCompletable to label the stop task.
         */
        private const val STOP_RADAR_TASK_TAG = "STOP_RADAR_TASK_TAG"
    }
}
