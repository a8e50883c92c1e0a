package app.ride7

import com.aldenor.shell.model.InfoBubbleNotificationEvent
import com.aldenor.shell.model.Vehicle
import nh.d_2

interface RadarEventChannel {
    fun reset()
    fun events(): EventStreams

    /**
     * Info bubble and vehicle events come as separate streams from events().
     */
    interface EventStreams {
        fun infoBubbleEvents(): d_2<InfoBubbleNotificationEvent>
        fun vehicleEvents(): d_2<Vehicle>
    }
}
