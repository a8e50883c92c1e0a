package events

import app.ride7.RadarEventChannel
import com.aldenor.shell.model.InfoBubbleNotificationEvent
import com.aldenor.shell.model.Vehicle
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.functions.Consumer

/** The radar's events to the map: the info bubbles, the vehicles found for the radar, and whether a radar was set. */
class RadarEventChannelImpl : RadarEventChannel, RadarEventChannel.EventStreams, RadarEventChannel.Emitter {
    private val infoBubbles: Relay<InfoBubbleNotificationEvent> = PublishRelay.create()
    private val vehicles: Relay<Vehicle> = PublishRelay.create()

    var loaded: Boolean = false
        private set

    override fun reset() {
        loaded = false
    }

    override fun events(): RadarEventChannel.EventStreams = this
    override fun markLoaded() {
        loaded = true
    }

    override val emitter: RadarEventChannel.Emitter get() = this
    override val consumer: Consumer<Vehicle> get() = vehicles
    override fun infoBubbleEvents(): Relay<InfoBubbleNotificationEvent> = infoBubbles
    override fun vehicleEvents(): Relay<Vehicle> = vehicles
}
