/*
 * Pairs an amount with a currency string and makes them Parcelable by hand, writing the double and
 * then the string.
 */
package com.aldenor.shell.model

import android.os.Parcel
import android.os.Parcelable

data class GalriRix(
    val amount: Double,
    val currency: String
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(amount)
        dest.writeString(currency)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<GalriRix> {
        override fun createFromParcel(source: Parcel): GalriRix =
            GalriRix(source.readDouble(), source.readString()!!)
        override fun newArray(size: Int): Array<GalriRix?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<GalriRix> = Creator()
    }
}
