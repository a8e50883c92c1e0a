/*
 * Turns ride-refunded view events into state changes through two reducers: CtaClicked sets a
 * DismissDialog event and SheetDismissed clears it again. With the fragment, this forms a
 * set-then-clear cycle, so each dismissal is acted on once.
 */
package ride.refunded.ui

import app.idling.IdleType
import app.idling.IdlingResourceManager
import app.ui.snackbar.BaseUdfViewModel

class RideRefundedViewModel(private val tierIdlingResourceManager: IdlingResourceManager) :
    BaseUdfViewModel<RideRefundedEvent, RideRefundedState>(initialState = RideRefundedState()) {
    override val screenName = "RideRefundedViewModel"

    /**
     * Each event maps to a reducer that copies the current state and changes only navigationEvent.
     */
    override fun handleViewEvent(event: RideRefundedEvent) {
        when (event) {
            is RideRefundedEvent.CtaClicked -> updateState(DismissReducer)
            is RideRefundedEvent.SheetDismissed -> updateState(ClearNavigationReducer)
        }
    }

    /**
     * The base release runs first, and then the idling manager is told that RideRefundedLoaded is
     * idle.
     */
    override fun release() {
        super.release()
        tierIdlingResourceManager.onIdle(IdleType.RideRefundedLoaded)
    }

    /**
     * Reducer for dismissing dialog/bottom sheet
     */
    private object DismissReducer : (RideRefundedState) -> RideRefundedState {
        override fun invoke(state: RideRefundedState): RideRefundedState = state.copy(
            navigationEvent = NavigationEvent.DismissDialog()
        )
    }

    /**
     * Reducer for clearing the navigation event
     */
    private object ClearNavigationReducer : (RideRefundedState) -> RideRefundedState {
        override fun invoke(state: RideRefundedState): RideRefundedState =
            state.copy(navigationEvent = null)
    }
}
