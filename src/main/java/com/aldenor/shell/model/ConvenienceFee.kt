/*
 * Carries an amount, a currency and a waived flag across Android parcels. writeToParcel and
 * createFromParcel must use the same field order: double, then string, then int.
 */
package com.aldenor.shell.model

import android.os.Parcel
import android.os.Parcelable

data class ConvenienceFee(
    val amount: Double,
    val currency: String,
    val waived: Boolean,
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ConvenienceFee> = Creator()
    }

    class Creator : Parcelable.Creator<ConvenienceFee> {
        override fun createFromParcel(parcel: Parcel): ConvenienceFee {
            // The int decodes as true for any nonzero value. The !! relies on writeToParcel always
            // having written a non-null currency.
            return ConvenienceFee(parcel.readDouble(), parcel.readString()!!, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<ConvenienceFee?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeDouble(amount)
        parcel.writeString(currency)
        parcel.writeInt(if (waived) 1 else 0)
    }
}
