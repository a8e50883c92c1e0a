/*
 * Voucher data holding discount, expiry, ride limit, minutes and unlocks, made Parcelable so it
 * can be passed in Android bundles and intents.
 */
package voucher

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime

data class Voucher(val id: String?,
                   val discountPercentage: Int,
                   val expirationDate: DateTime?,
                   val maxRideForDiscount: Int,
                   val minutes: Int,
                   val unlocks: Int) : Parcelable {

    fun hasDiscount() = discountPercentage > 0

    fun hasMinutes() = minutes > 0

    /**
     * A free ride needs both minutes and unlocks above zero. For example, minutes 30 and unlocks 0
     * gives false.
     */
    fun hasFreeRide() = hasMinutes() && unlocks > 0

    override fun describeContents(): Int = 0

    /**
     * The write order must match the read order in createFromParcel. The DateTime is written as
     * Serializable and may be null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(id)
            writeInt(discountPercentage)
            writeSerializable(expirationDate)
            writeInt(maxRideForDiscount)
            writeInt(minutes)
            writeInt(unlocks)
        }
    }

    /**
     * It is named CREATOR so the Android framework finds it as the Parcelable creator.
     */
    companion object CREATOR : Parcelable.Creator<Voucher> {
        override fun createFromParcel(parcel: Parcel): Voucher {
            return Voucher(
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readSerializable() as DateTime?,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt())
        }

        override fun newArray(size: Int): Array<Voucher?> {
            return arrayOfNulls(size)
        }
    }

}
