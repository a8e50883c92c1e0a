/*
 * Parcelable damage option that pairs a code and a localized title with a changeable checked flag.
 * equals and hashCode use all three fields, including isChecked. Calling setChecked on an instance
 * that is already stored in a hash-based set or map therefore changes its hash under that
 * collection. writeToParcel and createFromParcel must keep the same field order: code, then title,
 * then the flag written as an int.
 */
package vehicle.report

import android.os.Parcel
import android.os.Parcelable

class VehicleDamageType(private val damageCode: String,
                        private val localizedTitle: String,
                        private var isChecked: Boolean) : Parcelable {

    fun getDamageCode(): String = damageCode

    fun getLocalizedTitle(): String = localizedTitle

    fun isChecked(): Boolean = isChecked

    fun setChecked(checked: Boolean) {
        isChecked = checked
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VehicleDamageType) return false

        if (damageCode != other.damageCode) return false
        if (localizedTitle != other.localizedTitle) return false
        if (isChecked != other.isChecked) return false

        return true
    }

    override fun hashCode(): Int {
        var result: Int = damageCode.hashCode()
        result = 31 * result + localizedTitle.hashCode()
        // A checked item adds 1 and an unchecked one adds 0, so two items that differ only in the
        // flag have hashes that differ by 1.
        result = 31 * result + if (isChecked) 1 else 0
        return result
    }

    override fun toString(): String {
        return "VehicleDamageType(damageCode=$damageCode, localizedTitle=$localizedTitle, isChecked=$isChecked)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(damageCode)
        out.writeString(localizedTitle)
        // Parcel has no Boolean writer here, so true is stored as 1 and false as 0.
        out.writeInt(if(isChecked) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<VehicleDamageType> {
        override fun createFromParcel(parcel: Parcel): VehicleDamageType {
            // The reads follow the write order; readString()!! throws if a null string was stored,
            // and any nonzero int counts as checked.
            return VehicleDamageType(parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<VehicleDamageType?> {
            // Parcelable uses this to make typed arrays; the slots start as null.
            return arrayOfNulls(size)
        }
    }
}
