/*
 * Shows an info bubble that nudges the rider toward a bonus drop-off zone, and hides it when the
 * ride ends. On resume, subscribeRideEvents checks the first ride state. If it is a single ride
 * that started more than a minute ago, loadParkingConfigs reads the parking configs, picks an
 * icon, emits a display event on the relay and records the bubble id. A second subscription sends
 * a hide event for the recorded ids when the ride ends. Both subscriptions are registered with
 * disposeOnPause, and each resume creates them again.
 */
package com.aldenor.legacy.ui.map

import app.analytics.RideAnalyticsTracker
import androidx.annotation.DrawableRes
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.aldenor.parking.ParkingContract
import com.aldenor.shell.model.InfoBubble.CustomInfoBubble
import com.aldenor.shell.model.InfoBubbleNotificationEvent
import com.aldenor.shell.model.InfoBubbleNotificationEvent.Companion.display
import com.aldenor.shell.model.InfoBubbleNotificationEvent.Companion.hide
import com.aldenor.shell.model.ParkingConfig.BonusParkingConfig
import com.aldenor.shell.model.ParkingConfig.MandatoryParkingConfig
import com.aldenor.shell.model.RideState.GallaRo.SingleRide
import com.aldenor.shell.model.isFreeFloatingCity
import app.common.ThrowableRethrower
import extensions.isNetworkError
import extensions.subscribeMaybe
import extensions.subscribeObservable
import icons.ScooterIcons
import app.incentive.IncentiveTextFormatter
import resources.ColorR
import app.resources.IconDrawables
import app.rental.RideService
import app.rental.RideService.RideSessionState.RideEndedState
import time.TimeDataSource
import timber.log.Timber
import app.ui.BaseViewModel

/**
 * Display and hide events leave only through bubbleEventSource, which the view observes.
 */
class BonusParkingPresenter(
    private val rideUseCase: RideService,
    private val usageTracker: RideAnalyticsTracker,
    private val parkingContract: ParkingContract,
    private val bonusParkingMessageBuilder: IncentiveTextFormatter,
    private val timeDataSource: TimeDataSource,
    private val crashDebugHelper: ThrowableRethrower,
) : BaseViewModel() {

    interface BubbleEventSource {

        val bubbleEvents: Relay<InfoBubbleNotificationEvent>
    }

    class DefaultBubbleEventSource : BubbleEventSource {

        /**
         * A PublishRelay keeps no history, so events accepted while nothing is subscribed are
         * lost.
         */
        override val bubbleEvents: Relay<InfoBubbleNotificationEvent> = PublishRelay.create()
    }

    val bubbleEventSource: BubbleEventSource = DefaultBubbleEventSource()

    // Ids of the bubbles shown last, used to hide them again
    var incentives = listOf<String>()
        /**
         * Only showBonusBubbleFor writes this, and it starts empty, so a ride end before any
         * bubble sends hide with an empty list.
         */
        private set

    fun loadParkingConfigs() {
        // Every emission is checked again: a bubble needs a free-floating city, a bonus config and
        // a proximity that asks for a nudge.
        val disposable = parkingContract.observeParkingConfigs()
            .subscribe({ parkingConfigs ->
                val bonusParkingConfig = parkingConfigs.find { it is BonusParkingConfig } as BonusParkingConfig?
                if (parkingConfigs.isFreeFloatingCity && bonusParkingConfig != null && bonusParkingConfig.attributes?.proximity?.shouldBeNudged() == true) {
                    val proximity = bonusParkingConfig.attributes.proximity
                    if (proximity != null) {
                        val inParkingZone = proximity.inZone
                        val mandatoryParkingConfig = parkingConfigs.find { it is MandatoryParkingConfig } as MandatoryParkingConfig?
                        val image = selectParkingIcon(mandatoryParkingConfig, inParkingZone)
                        showBonusBubbleFor(bonusParkingConfig, inParkingZone, image)
                        // With no closest zone, the tracked distance is 0.
                        val distance = proximity.closestZone?.distanceInMeters ?: 0
                        usageTracker.trackBonusDropoffZoneNotificationViewed(inParkingZone, distance)
                    }
                }
            }, { throwable ->
                if (!throwable.isNetworkError()) {
                    Timber.d(throwable)
                    crashDebugHelper.rethrowIfEnabled(throwable)
                }
            })

        disposeOnPause(disposable)
    }

    @DrawableRes
    private fun selectParkingIcon(mandatoryParkingConfig: MandatoryParkingConfig?, inParkingZone: Boolean): Int {
        // A mandatory config wins over zone state, so a rider inside a zone still gets the
        // mandatory icon when that config exists.
        return when {
            mandatoryParkingConfig != null -> IconDrawables.ic_mandatory_parking
            inParkingZone -> ScooterIcons.ic_scooter_in_parking
            else -> IconDrawables.ic_out_of_zone
        }
    }

    private fun showBonusBubbleFor(bonusParkingConfig: BonusParkingConfig, inParkingZone: Boolean, @DrawableRes image: Int) {
        // This local shadows the property, hence this.incentives below. The cluster "default" is
        // used when proximity, its closest zone or that zone's incentives are null.
        val incentives = bonusParkingConfig.attributes.proximity?.closestZone?.incentives ?: bonusParkingConfig.findIncentiveCluster("default")
        // Inside a zone, the text is the footer with the ipz background; outside, it is the header
        // with the oz background.
        val (backgroundColor, message) = if (inParkingZone) Pair(
            ColorR.bubble_background_ipz,
            bonusParkingMessageBuilder.formatFooter(incentives)
        ) else Pair(
            ColorR.bubble_background_oz,
            bonusParkingMessageBuilder.formatHeader(incentives)
        )
        val bubble = CustomInfoBubble(
            iconVisible = true,
            icon = image,
            backgroundColor = backgroundColor,
            text = message,
        )
        // The id list is replaced rather than extended, so only the newest bubble is hidden later.
        this.incentives = listOf(bubble.id)
        bubbleEventSource.bubbleEvents.accept(display(bubble))
    }

    fun subscribeRideEvents() {
        // firstElement means only the state at subscription time counts. For example, a ride
        // started at 10:00 and resumed at 10:00:30 is filtered out, and no bubble appears until a
        // later resume.
        val subscription1 = rideUseCase.observeRideState()
            .firstElement()
            .filter { rideState -> rideState is SingleRide }
            .map { rideState -> rideState as SingleRide }
            // The bubble should only be shown once the ride has been running for more than a minute
            .filter { timeDataSource.now().isAfter(it.rideDetails.startedAt.plusMinutes(1L)) }
            .subscribeMaybe { loadParkingConfigs() }
        disposeOnPause(subscription1)

        // The hide event carries whatever ids incentives holds at the moment the ride ends.
        val subscription2 = rideUseCase
            .observeDalriTec()
            .subscribeObservable { rideSessionState ->
                if (rideSessionState is RideEndedState) {
                    // A ride end removes the bubble shown last.
                    bubbleEventSource.bubbleEvents.accept(hide(incentives))
                }
            }
        disposeOnPause(subscription2)
    }

    override fun onViewResumed() {
        super.onViewResumed()
        // Subscribing here rather than once means every resume re-runs the ride-state check and
        // may show the bubble again.
        subscribeRideEvents()
    }

    companion object
}
