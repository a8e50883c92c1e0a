/*
 * Drives a loading bottom sheet for ride actions from a stream of RideActionEvent values. Created
 * views subscribe to the event relay, and each distinct event sets visibility, title and price
 * label through updateState. A group ride start also subscribes to the ride state so the title
 * follows it. Every later event disposes that ride state subscription, and pausing disposes it
 * too.
 */
package com.aldenor.legacy.ui.map

import android.text.SpannableString
import analytics4.ErrorLogger
import app.analytics.RideAnalyticsTracker
import app.common.emptySpannableString
import com.aldenor.app.BR
import app.rental.RideService
import app.resources.ResourceIds
import app.resources2.createBindableProperty
import app.rx.applySchedulers
import app.result.subscribeNext
import app.result.subscribeSingleWithError
import app.ui.BaseViewModel
import com.aldenor.shell.model.RideActionEvent
import com.aldenor.shell.model.RideState
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.disposables.Disposable

class RideActionLoadingSheet(
    private val rideUseCase: RideService,
    private val errorTracker: ErrorLogger,
    private val usageTracker: RideAnalyticsTracker
) : BaseViewModel() {

    interface RideActionEventSource {
        val events: Relay<RideActionEvent>
    }

    interface LoadingVisibilitySource {
        val visibility: Relay<Boolean>
    }

    private class RideActionEventRelay(private val eventSubject: PublishRelay<RideActionEvent> = PublishRelay.create()) : RideActionEventSource {
        override val events: Relay<RideActionEvent>
            get() = eventSubject
    }

    /**
     * Starts at false, so late subscribers see the sheet hidden until an event says otherwise.
     */
    private class LoadingVisibilityRelay(private val visibilitySubject: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)) : LoadingVisibilitySource {
        override val visibility: Relay<Boolean>
            get() = visibilitySubject
    }

    val loadingEvents: RideActionEventSource = RideActionEventRelay()
    val loadingVisibility: LoadingVisibilitySource = LoadingVisibilityRelay()

    /**
     * The visibility relay's accept is passed as extraAction, tying the relay to the bound value.
     */
    var loadingVisible: Boolean by createBindableProperty(
        value = false,
        bindingId = BR.loadingVisible,
        extraAction = loadingVisibility.visibility::accept
    )
    var titleText: Int? by createBindableProperty(
        value = null,
        bindingId = BR.titleText
    )
        /**
         * Only this class sets the title, from events or ride state.
         */
        private set
    var priceLabel: SpannableString? by createBindableProperty(
        value = emptySpannableString(),
        bindingId = BR.priceLabel
    )

    private var rideStateDisposable: Disposable? = null

    /**
     * The subscription lives until pause or the next loading event, so a group ride start can keep
     * updating the title while the ride state changes.
     */
    fun subscribeRideState() {
        // the group ride title depends on whether a ride is already running
        rideStateDisposable?.dispose()
        // NoRide maps to the no-ride title, a single ride or DalriTec under GallaRo to the GallaRo
        // title, and any other state clears the title. On error the title keeps its last value.
        val disposable = rideUseCase.observeRideState().subscribeSingleWithError({ state ->
            titleText = when(state) {
                is RideState.NoRide -> ResourceIds.dalriTecLoadingTitleNoRide
                is RideState.GallaRo.SingleRide, is RideState.GallaRo.DalriTec -> ResourceIds.dalriTecLoadingTitleGallaRo
                else -> null
            }
        }) { errorTracker.logError("Ride Action Loading BottomSheet", it) }
        // Kept so the next event can dispose this subscription without waiting for pause.
        rideStateDisposable = disposable
        disposeOnPause(disposable)
    }

    private fun updateState(event: RideActionEvent) {
        // Stops ride state from overwriting the title set below; only DalriTecStarting subscribes
        // again.
        rideStateDisposable?.dispose()
        if (event is RideActionEvent.RideStarting || event is RideActionEvent.DalriTecStarting) {
            // Both ride start kinds count as a reservation for tracking.
            usageTracker.trackReserved()
        }
        when (event) {
            RideActionEvent.LoadingFinished -> {
                loadingVisible = false
                titleText = null
                priceLabel = emptySpannableString()
            }

            RideActionEvent.ReservationStarting -> {
                loadingVisible = true
                titleText = ResourceIds.reservationStartingTitle
                priceLabel = emptySpannableString()
            }

            is RideActionEvent.RideStarting -> {
                loadingVisible = true
                titleText = ResourceIds.rideStartingTitle
                // A missing price falls back to an empty label rather than null.
                priceLabel = event.priceLabel ?: emptySpannableString()
            }

            is RideActionEvent.DalriTecStarting -> {
                loadingVisible = true
                // The title is left as it was until the ride state emits.
                subscribeRideState()
                priceLabel = event.priceLabel ?: emptySpannableString()
            }

            RideActionEvent.CancelingReservation -> {
                loadingVisible = true
                titleText = ResourceIds.cancelingReservationTitle
                priceLabel = emptySpannableString()
            }
        }
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // Consecutive events that are equal are dropped, so repeating LoadingFinished updates only
        // once. The subscription lasts until destroy, unlike the ride state one.
        disposeOnDestroy(loadingEvents.events.distinctUntilChanged().applySchedulers()
            .subscribeNext(
                this::updateState
            )
        )
    }
}
