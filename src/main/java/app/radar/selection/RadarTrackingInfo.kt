package app.radar.selection

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime

/** The time a radar is set for: its time and day as shown, and the moment itself. */
@Parcelize
data class RadarTrackingInfo(val name: String, val interval: String, val dateTime: DateTime) : Parcelable
