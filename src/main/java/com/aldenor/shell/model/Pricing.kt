/*
 * Models ride pricing with amounts kept as strings, read from JSON through a generated Moshi
 * adapter and passed between Android components as a Parcelable. The six required strings and the
 * nullable pre-auth amount are written in declaration order, then the optional BasePricing behind
 * a 0/1 presence flag; CREATOR reads them in the same sequence.
 */
package com.aldenor.shell.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Pricing(
    val id: String,
    val currency: String,
    val rideStartPrice: String,
    val rideRunningPricePerMinute: String,
    val ridePausedPricePerMinute: String,
    val feeOutsideOfBusinessArea: String,
    val maxPreAuthAmount: String?,
    val basePricing: BasePricing? = null
) : Parcelable {

    val galriRix: GalriRix by lazy {
        GalriRix(feeOutsideOfBusinessArea.toDouble(), currency)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(id)
            writeString(currency)
            writeString(rideStartPrice)
            writeString(rideRunningPricePerMinute)
            writeString(ridePausedPricePerMinute)
            writeString(feeOutsideOfBusinessArea)
            // Nullable, so it relies on writeString and readString carrying null directly instead
            // of a separate flag.
            writeString(maxPreAuthAmount)
            if (basePricing == null) {
                writeInt(0)
            } else {
                writeInt(1)
                basePricing.writeToParcel(this, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Pricing> = object : Parcelable.Creator<Pricing> {
            override fun createFromParcel(src: Parcel) =
                Pricing(
                    id = src.readString()!!,
                    currency = src.readString()!!,
                    rideStartPrice = src.readString()!!,
                    rideRunningPricePerMinute = src.readString()!!,
                    ridePausedPricePerMinute = src.readString()!!,
                    feeOutsideOfBusinessArea = src.readString()!!,
                    maxPreAuthAmount = src.readString(),
                    basePricing = if (src.readInt() == 0) {
                        null
                    } else {
                        BasePricing.CREATOR.createFromParcel(src)
                    }
                )

            override fun newArray(size: Int): Array<Pricing?> = arrayOfNulls(size)
        }
    }

    /**
     * Both fields are nullable strings written in declaration order, so no presence flags are
     * needed.
     */
    @JsonClass(generateAdapter = true)
    data class BasePricing(
        val rentalRunningPricePerMinute: String? = null,
        val rentalStartPrice: String? = null
    ) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.apply {
                writeString(rentalRunningPricePerMinute)
                writeString(rentalStartPrice)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BasePricing> = object : Parcelable.Creator<BasePricing> {
                // Reads the two strings in the same order that writeToParcel above wrote them.
                override fun createFromParcel(src: Parcel) =
                    BasePricing(
                        rentalRunningPricePerMinute = src.readString(),
                        rentalStartPrice = src.readString()
                    )

                override fun newArray(size: Int): Array<BasePricing?> = arrayOfNulls(size)
            }
        }
    }
}
