/*
 * Carries the summary of a finished rental, including its cost and an optional vehicle, across
 * Android Parcel boundaries with hand-written parcel code. RentalSummaryInfo writes its own
 * fields, hands the nested RentalCost to that class's writeToParcel, and writes a presence flag
 * before the vehicle. Its CREATOR reads everything back in exactly the same order, so any field
 * change must update both sides together. The create factory builds a summary from EndRideData.
 */
package com.aldenor.shell.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class RentalSummaryInfo(
    val id: String,
    val usageTime: Int,
    val vehicleCode: Int,
    val rentalCost: RentalCost,
    val vehicle: Vehicle?,
    val wasDalriTec: Boolean
) : Parcelable {
    data class RentalCost(
        val cost: String?,
        val currencyCode: String?,
        val tierBalanceAmount: String?,
        val tierBalanceCurrencyCode: String?
    ): Parcelable {
        fun isTierBalanceAvailable(): Boolean {
            val amount = tierBalanceAmount?.toDouble()
            return amount != null && amount != 0.0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(cost)
            out.writeString(currencyCode)
            out.writeString(tierBalanceAmount)
            out.writeString(tierBalanceCurrencyCode)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RentalCost> = object : Parcelable.Creator<RentalCost> {
                override fun createFromParcel(p: Parcel): RentalCost {
                    // The four strings are read in the order writeToParcel wrote them, and each
                    // may be null.
                    return RentalCost(p.readString(), p.readString(), p.readString(), p.readString())
                }
                override fun newArray(size: Int): Array<RentalCost?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeInt(usageTime)
        out.writeInt(vehicleCode)
        rentalCost.writeToParcel(out, flags)
        // Flag 1 means a Vehicle follows and 0 means none, and createFromParcel checks this flag
        // before it reads a Vehicle.
        vehicle?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        // The Boolean is stored as an Int, with 1 for true and 0 for false.
        out.writeInt(if (wasDalriTec) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RentalSummaryInfo> = object : Parcelable.Creator<RentalSummaryInfo> {
            override fun createFromParcel(p: Parcel): RentalSummaryInfo {
                return RentalSummaryInfo(
                    p.readString()!!,
                    p.readInt(),
                    p.readInt(),
                    RentalCost.CREATOR.createFromParcel(p),
                    if (p.readInt() == 0) null else parcelableCreator<Vehicle>().createFromParcel(p),
                    p.readInt() != 0
                )
            }
            override fun newArray(size: Int): Array<RentalSummaryInfo?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Copies the ride cost field by field into RentalCost. wasDalriTec defaults to false.
         */
        fun create(endRideData: EndRideData, vehicle: Vehicle?, wasDalriTec: Boolean = false) =
            RentalSummaryInfo(
                endRideData.id,
                endRideData.usageTime,
                endRideData.vehicleCode,
                RentalCost(
                    endRideData.priraLio.cost,
                    endRideData.priraLio.currencyCode,
                    endRideData.priraLio.tierBalanceAmount,
                    endRideData.priraLio.tierBalanceCurrencyCode
                ),
                vehicle = vehicle,
                wasDalriTec
            )
    }
}
