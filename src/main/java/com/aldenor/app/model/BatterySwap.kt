/*
 * Parcelable pair of a swap state and an optional incentive list, written and read by hand.
 * writeToParcel stores the state name, then a presence flag, then the count and each incentive.
 * The Creator must read them in exactly that order, or every later value is misread.
 */
package com.aldenor.app.model

import android.os.Parcel
import android.os.Parcelable
import com.aldenor.app.dto.BatterySwapIncentive
import com.aldenor.app.dto.SwapState

data class BatterySwap(val state: SwapState, val incentives: List<BatterySwapIncentive>?) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(state.name)
            // Writing a 1/0 flag first lets the reader rebuild a null list as null and an empty
            // list as empty.
            if (incentives != null) {
                writeInt(1)
                writeInt(incentives.size)
                incentives.forEach {
                    it.writeToParcel(parcel, 0)
                }
            } else {
                writeInt(0)
            }
        }
    }

    class Creator : Parcelable.Creator<BatterySwap> {
        override fun createFromParcel(parcel: Parcel): BatterySwap = with(parcel) {
            BatterySwap(
                SwapState.valueOf(readString()!!),
                if (readInt() != 0) {
                    val size = readInt()
                    // The list is presized to the written count, and each incentive is read by its
                    // own CREATOR, mirroring the per-item writes.
                    ArrayList<BatterySwapIncentive>(size).apply {
                        repeat(size) {
                            add(BatterySwapIncentive.CREATOR.createFromParcel(parcel))
                        }
                    }
                } else {
                    null
                }
            )
        }

        override fun newArray(size: Int): Array<BatterySwap?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Android looks up this static CREATOR field by name when it unparcels a BatterySwap.
         */
        @JvmField val CREATOR: Parcelable.Creator<BatterySwap> = Creator()
    }
}
