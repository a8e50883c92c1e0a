/*
 * Carries a benefit's three integer terms and moves them through an Android Parcel, with
 * writeToParcel and the creator using one fixed field order.
 */
package app.benefit

import android.os.Parcel
import android.os.Parcelable

data class Benefit(
        val validityDays : Int, //유효 기간
        val discountPercent : Int, //할인율
        val rideCount : Int //대여 가능 횟수
) : Parcelable {

    class BenefitCreator : Parcelable.Creator<Benefit> {
        override fun createFromParcel(parcel: Parcel): Benefit {
            // The read order must match writeToParcel: validity days, discount percent, ride
            // count; swapping any two silently mixes the values.
            return Benefit(parcel.readInt(), parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<Benefit?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents() : Int { return 0 }
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(validityDays)
        out.writeInt(discountPercent)
        out.writeInt(rideCount)
    }

    companion object {
        @JvmField val CREATOR : Parcelable.Creator<Benefit> = BenefitCreator()
    }
}
