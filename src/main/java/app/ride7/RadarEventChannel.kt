package app.ride7

import com.aldenor.shell.model.InfoBubbleNotificationEvent
import com.aldenor.shell.model.Vehicle
import com.jakewharton.rxrelay2.Relay
import io.reactivex.functions.Consumer

interface RadarEventChannel {
    fun reset()
    fun events(): EventStreams

    /** The radar confirmation's calls: a radar was set, a vehicle was found for it. */
    fun markLoaded()
    val emitter: Emitter

    interface Emitter {
        val consumer: Consumer<Vehicle>
    }

    /**
     * Info bubble and vehicle events come as separate streams from events().
     */
    interface EventStreams {
        fun infoBubbleEvents(): Relay<InfoBubbleNotificationEvent>
        fun vehicleEvents(): Relay<Vehicle>
    }
}
