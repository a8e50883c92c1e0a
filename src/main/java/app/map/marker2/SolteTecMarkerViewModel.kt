/*
 * Turns route results into the list of markers to draw. start subscribes to the routing provider's
 * state stream and replaces the state with the markers of each result. Stream errors are only
 * logged, leaving the last markers in place. View events carry no data and are ignored.
 */
package app.map.marker2

import app.navigation6.RouteResult
import app.ui.snackbar.BaseUdfViewModel
import com.aldenor.torvoza.contract.SolteTecPathProvider
import timber.log.Timber

class SolteTecMarkerViewModel(
    private val routingContract: SolteTecPathProvider,
) : BaseUdfViewModel<Unit, MarkerState>(
    initialState = EMPTY_STATE,
) {

    private val tag = "SolteTecMarkerViewModel"

    override val screenName: String get() = tag

    override fun handleViewEvent(event: Unit) {
    }

    /**
     * Must be called for any markers to appear, since the state stays EMPTY_STATE until then.
     */
    override fun start() {
        super.start()

        routingContract.observeState().observeStream(
            { routeState ->
                updateState {
                    MarkerState(
                        markers = when (routeState) {
                            // Only the no-route case clears the markers.
                            RouteResult.NoRoute -> emptyList()
                            is RouteResult.RouteError -> routeState.markers
                            is RouteResult.RouteLoading -> routeState.markers
                            is RouteResult.RouteLoaded -> routeState.markers
                        },
                    )
                }
            },
            { error: Throwable ->
                Timber.e(error, "Failed to get route.")
            },
        )
    }

    companion object {
        private val EMPTY_STATE = MarkerState(
            markers = emptyList(),
        )
    }
}
