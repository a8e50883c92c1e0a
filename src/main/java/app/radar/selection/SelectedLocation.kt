package app.radar.selection

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The place a radar is set for: its address and coordinates. */
@Parcelize
data class SelectedLocation(val address: String, val latitude: Double, val longitude: Double) : Parcelable
