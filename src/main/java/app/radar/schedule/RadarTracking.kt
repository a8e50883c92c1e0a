/*
 * Holds the default and picked time and location of a radar schedule and moves them through a
 * Parcel. writeToParcel and createFromParcel must keep the same order: three strings, two doubles,
 * a string, two doubles, then two ints.
 */
package app.radar.schedule

import android.os.Parcel
import android.os.Parcelable

data class RadarTracking(
    var defaultTime: String = "",
    var pickedTime: String = "",
    var defaultLocationName: String = "",
    var defaultLocationLong: Double = 0.0,
    var defaultLocationLat: Double = 0.0,
    var setLocationName: String = "",
    var setLocationLong: Double = 0.0,
    var setLocationLat: Double = 0.0,
    var usedDefaultLocation: Boolean = true,
    var usedDefaultTime: Boolean = true
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(defaultTime)
        out.writeString(pickedTime)
        out.writeString(defaultLocationName)
        out.writeDouble(defaultLocationLong)
        out.writeDouble(defaultLocationLat)
        out.writeString(setLocationName)
        out.writeDouble(setLocationLong)
        out.writeDouble(setLocationLat)
        // Flags are written as 1 or 0; reading treats any non-zero int as true.
        out.writeInt(if (usedDefaultLocation) 1 else 0)
        out.writeInt(if (usedDefaultTime) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RadarTracking> {
        override fun createFromParcel(parcel: Parcel): RadarTracking {
            // The !! throws if a string slot holds null, which writeToParcel never writes.
            return RadarTracking(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<RadarTracking?> {
            return arrayOfNulls(size)
        }
    }
}
