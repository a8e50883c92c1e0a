/*
 * Holds one country's codes, name and flag resource, plus a mutable selection flag, and implements
 * Parcelable so an item can be passed through a Parcel. writeToParcel and the creator depend on
 * sharing one field order.
 */
package app.mobilecode

import android.os.Parcel
import android.os.Parcelable

/**
 * Country info used to list available country mobile codes.
 */
data class MobileCodeItem(val countryCode: String,
                          val mobileCode: String,
                          val countryName: String,
                          val flagResourceId: Int,
                          var selected: Boolean = false) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MobileCodeItem> = MobileCodeItemCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields in constructor order, storing selected as 1 or 0. createFromParcel reads
     * them back in exactly this order, so reordering either side corrupts the item.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(countryCode)
            writeString(mobileCode)
            writeString(countryName)
            writeInt(flagResourceId)
            writeInt(if (selected) 1 else 0)
        }
    }

    class MobileCodeItemCreator : Parcelable.Creator<MobileCodeItem> {
        override fun createFromParcel(parcel: Parcel): MobileCodeItem {
            return with(parcel) {
                // Any non-zero int becomes true, and each !! throws if a string read comes back
                // null.
                MobileCodeItem(readString()!!, readString()!!, readString()!!, readInt(), readInt() != 0)
            }
        }

        override fun newArray(size: Int): Array<MobileCodeItem?> {
            return arrayOfNulls(size)
        }
    }
}
