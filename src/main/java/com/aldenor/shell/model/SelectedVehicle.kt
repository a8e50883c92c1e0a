/*
 * Carries a chosen vehicle between Android components through a Parcel, using a hand-written
 * creator. Reading and writing must keep exactly the same field sequence, or the fields are
 * misread.
 */
package com.aldenor.shell.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class SelectedVehicle(
    val vehicleId: String,
    val vehicleCode: Int,
    val selectionType: VehicleSelectionType,
    val autoStartRide: Boolean = false,
    val vehicle: Vehicle,
    val isTwoStepsStartRide: Boolean = false
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectedVehicle> = Creator()
    }

    class Creator : Parcelable.Creator<SelectedVehicle> {
        override fun createFromParcel(parcel: Parcel): SelectedVehicle {
            // Reads the fields in the order writeToParcel wrote them. Booleans arrive as ints, and
            // any nonzero value means true.
            return SelectedVehicle(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readSerializable() as VehicleSelectionType,
                parcel.readInt() != 0,
                parcelableCreator<Vehicle>().createFromParcel(parcel),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SelectedVehicle?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        parcel.writeString(vehicleId)
        parcel.writeInt(vehicleCode)
        parcel.writeSerializable(selectionType)
        parcel.writeInt(if (autoStartRide) 1 else 0)
        // The vehicle's fields are written inline, so createFromParcel rebuilds it at this exact
        // position with Vehicle's creator.
        vehicle.writeToParcel(parcel, flags)
        parcel.writeInt(if (isTwoStepsStartRide) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
