package radar.confirmation

import app.radar.schedule.RadarTracking
import app.radar.selection.RadarTrackingInfo
import app.radar.selection.SelectedLocation
import routes.RouteTag

/** The radar's confirmation screen for the time and place picked (its arguments TIME_ID, the place and the tracking). */
data class RadarConfirmationDestination(
    val time: RadarTrackingInfo,
    val location: SelectedLocation,
    val radarTracking: RadarTracking,
) : RouteTag
