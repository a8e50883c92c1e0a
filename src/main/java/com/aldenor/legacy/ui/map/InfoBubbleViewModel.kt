/*
 * Holds the map's info bubbles for data binding: display and hide events arrive on relays, and
 * each updates an observable list of bubble UI states, a map of click actions keyed by bubble id,
 * and the visibility flag. A display event replaces the whole list and, unless the event is
 * sticky, starts a seven-second timer that hides the bubbles and emits on the click relay. On
 * resume, ride state, parking-zone state and visibility events are combined into a top guide mode.
 * The display subscription lasts until destroy, while the hide and rebalance notification
 * subscriptions are made again on each resume and end on pause.
 */
package com.aldenor.legacy.ui.map

import adapter.ItemActionHandler
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import com.aldenor.app.BR
import com.aldenor.parking.ParkingContract
import com.aldenor.shell.model.InfoBubble
import com.aldenor.shell.model.InfoBubbleNotificationEvent
import com.aldenor.shell.model.RideState
import app.idling.IdleType
import app.idling.IdlingResourceManager
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import app.pricing.api.Refreshable
import rebalance.RiderReBalanceMapNotificationViewModel
import relay.BehaviorRelay
import relay.PublishRelay
import relay.Relay
import app.rental.RideService
import resources.createBindableProperty
import resources.emitUnit
import result.applySchedulers
import result.subscribeNext
import quaravan.InfoBubbleState
import app.ui.BaseViewModel

class InfoBubbleViewModel @Inject constructor(
    private val parkingContract: ParkingContract,
    private val rideUseCase: RideService,
    private val tierIdlingResourceManager: IdlingResourceManager,
    private val shopMapBannerContract: Refreshable,
    private val renvaRoMapNotificationViewModel: RiderReBalanceMapNotificationViewModel
) : ItemActionHandler, BaseViewModel() {

    val infoBubbleEvents: InfoBubbleEventSource = InfoBubbleEventSubject()
    val clickEvents: ClickEventSource = ClickEventSubject()

    var topGuideMode: TopGuideMode by createBindableProperty(
        TopGuideMode.Normal,
        BR.topGuideMode
    )

    var isInfoBubbleVisible: Boolean by createBindableProperty(
        false,
        BR.infoBubbleVisible
    )

    /**
     * Speed limit text is filled only for ReducedSpeed bubbles and is null for every other kind.
     */
    private fun InfoBubble.toUiModel() =
        InfoBubbleState(
            id,
            sticky,
            imageResourceId,
            titleId,
            title,
            subTitleId,
            subTitle,
            lottieAnimation,
            (this as? InfoBubble.ReducedSpeed)?.speedLimit?.toString(),
            action,
            link
        )

    var infoBubbles: ObservableList<InfoBubbleState> = ObservableArrayList()
    /**
     * Keeps the pending hide timer so a new display or a new timer can dispose it, which leaves at
     * most one timer running.
     */
    var hideTimerDisposable: Disposable? = null

    /**
     * Only the visibility flag changes here; the list and its actions stay, so a later Hide or
     * Display still sees them.
     */
    fun hideBubbles() {
        isInfoBubbleVisible = false
        clickEvents.clicks().emitUnit()
    }

    /**
     * Written on each Display event; a later bubble with the same id replaces the earlier action,
     * and a bubble with no action stores null.
     */
    private val actionsById = HashMap<String, (() -> Unit)?>()

    fun dismissBubbles() = hideBubbles()

    fun hideIfNoBubbles() {
        if (isInfoBubbleVisible) {
            // The elvis is used for its side effect: the timer starts only when no bubble in the
            // list is sticky.
            infoBubbles.firstOrNull { it.isSticky } ?: startHideTimer()
        }
    }

    fun cancelHideTimer() {
        hideTimerDisposable?.dispose()
    }

    @Suppress("DuplicatedCode")
    private fun subscribeInfoBubbleEvents(relay: Relay<InfoBubbleNotificationEvent>): Disposable {
        // doOnNext handles both event kinds, and ofType then lets only Display events reach the
        // timer step.
        return relay.doOnNext {
            when (it) {
                is InfoBubbleNotificationEvent.Display -> {
                    // Stops a timer left by an earlier non-sticky display so it cannot hide this
                    // new set early.
                    hideTimerDisposable?.dispose()
                    infoBubbles.clear()
                    if (it.types.isNotEmpty()) {
                        // An empty display clears the bubbles without refreshing the banner.
                        shopMapBannerContract.refresh()
                    }
                    infoBubbles.addAll(it.types.map { it.toUiModel() })
                    it.types.forEach { bubble -> actionsById[bubble.id] = bubble.action?.click }
                    isInfoBubbleVisible = !it.types.isEmpty()
                    tierIdlingResourceManager.onIdle(IdleType.InfoBubbleShown)
                }

                is InfoBubbleNotificationEvent.Hide -> {
                    // Each id removes its first matching bubble, and ids not in the list are
                    // skipped. Visibility is recomputed after each id, so hiding a and b from [a,
                    // b] ends false. An empty id list leaves visibility unchanged.
                    it.ids.forEach { bubbleId ->
                        val index = infoBubbles.indexOfFirst { it.bubbleId == bubbleId }
                        if (index >= 0) {
                            infoBubbles.removeAt(index)
                        }
                        isInfoBubbleVisible = infoBubbles.isNotEmpty()
                    }
                }
            }
        }.ofType(InfoBubbleNotificationEvent.Display::class.java)
            .subscribeNext {
                if (!it.isSticky) {
                    startHideTimer()
                }
            }
    }

    private fun startHideTimer() {
        hideTimerDisposable?.dispose()
        val hideTimer = Observable
            .timer(7L, TimeUnit.SECONDS)
            .applySchedulers()
            .subscribeNext { hideBubbles() }

        hideTimerDisposable = hideTimer
        // Pausing cancels the timer, so bubbles shown before a pause are not hidden by it after
        // resume.
        hideTimer.disposeOnPause()
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // Display events still update the list while the view is paused, because this subscription
        // ends only on destroy.
        subscribeInfoBubbleEvents(infoBubbleEvents.displayEvents()).disposeOnDestroy()
    }

    override fun onViewResumed() {
        super.onViewResumed()

        // combineLatest emits nothing until all three sources have emitted at least once, so
        // topGuideMode keeps its previous value until then.
        val disposable = io.reactivex.rxkotlin.Observables
            .combineLatest(
                rideUseCase.observeRideState(),
                parkingContract.parkingState().toObservable(),
                infoBubbleEvents.visibilityEvents(),
                ::Triple
            )
            .map(::getTopGuideMode)
            .subscribeNext { newTopGuideMode ->
                topGuideMode = newTopGuideMode
            }
        disposable.disposeOnPause()

        subscribeInfoBubbleEvents(infoBubbleEvents.hideEvents()).disposeOnPause()

        subscribeInfoBubbleEvents(renvaRoMapNotificationViewModel.notificationEvents()).disposeOnPause()
        // Called after the subscription above, so events it emits while starting are handled.
        renvaRoMapNotificationViewModel.start()
    }

    override fun onItemAction(item: Any) {
        // Items that are not InfoBubbleState, and ids without a stored action, do nothing.
        actionsById[(item as? InfoBubbleState)?.bubbleId]?.invoke()
    }

    interface InfoBubbleEventSource {

        fun visibilityEvents(): Relay<Boolean>

        fun displayEvents(): Relay<InfoBubbleNotificationEvent>

        fun hideEvents(): Relay<InfoBubbleNotificationEvent>
    }

    interface ClickEventSource {
        fun clicks(): Relay<Unit>
    }

    class InfoBubbleEventSubject : InfoBubbleEventSource {
        /**
         * A behavior relay replays its latest value, so the combineLatest made on each resume gets
         * the current visibility at once.
         */
        private val visibilitySubject: BehaviorRelay<Boolean> = BehaviorRelay.create()
        private val hideEventsSubject: PublishRelay<InfoBubbleNotificationEvent> =
            PublishRelay.create()
        private val displayEventsSubject: PublishRelay<InfoBubbleNotificationEvent> =
            PublishRelay.create()

        override fun visibilityEvents(): BehaviorRelay<Boolean> = visibilitySubject

        override fun displayEvents(): PublishRelay<InfoBubbleNotificationEvent> {
            return displayEventsSubject
        }

        override fun hideEvents(): PublishRelay<InfoBubbleNotificationEvent> {
            return hideEventsSubject
        }
    }

    class ClickEventSubject : ClickEventSource {
        private val clickSubject: PublishRelay<Unit> = PublishRelay.create()

        override fun clicks(): PublishRelay<Unit> {
            return clickSubject
        }
    }

    enum class TopGuideMode {
        Normal,
        GallaRo,
        GallaRoParis,
        InDalriTec,
        ZoneInfoVisible
    }

    @Suppress("DuplicatedCode")
    private fun getTopGuideMode(data: Triple<RideState, Boolean, Boolean>): TopGuideMode {
        val rideState = data.first
        val isInParkingZone = data.second
        val isZoneInfoVisible = data.third

        // The order of checks decides the result: visible zone info wins over every ride state,
        // and a SingleRide state inside a parking zone gives GallaRoParis before the DalriTec and
        // InNormalRide checks run.
        return when {
            isZoneInfoVisible -> TopGuideMode.ZoneInfoVisible

            rideState is RideState.GallaRo.SingleRide && isInParkingZone ->
                TopGuideMode.GallaRoParis

            rideState is RideState.GallaRo.DalriTec -> TopGuideMode.InDalriTec

            rideState is RideState.GallaRo.SingleRide.InNormalRide -> TopGuideMode.GallaRo

            else -> TopGuideMode.Normal
        }
    }

    companion object
}
