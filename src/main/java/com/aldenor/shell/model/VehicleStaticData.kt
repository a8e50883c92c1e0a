/*
 * Holds a vehicle's fixed attributes and can be sent through an Android Parcel. writeToParcel and
 * CREATOR must keep the same field order, because the reader takes values back in sequence.
 */
package com.aldenor.shell.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VehicleStaticData(
    val id: String,
    val code: Int,
    override val type: Vehicle.Type,
    override val iotVendor: Vehicle.IotVendor,
    val hasHelmetBox: Boolean
) : Parcelable, VehicleTypeDescriptor {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields in a fixed order: the enums as their constant names and the boolean as 1
     * or 0, since Parcel has no enum or boolean form used here.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(code)
        parcel.writeString(type.name)
        parcel.writeString(iotVendor.name)
        parcel.writeInt(if (hasHelmetBox) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VehicleStaticData> =
            object : Parcelable.Creator<VehicleStaticData> {
                override fun newArray(size: Int): Array<VehicleStaticData?> {
                    return arrayOfNulls(size)
                }

                // Reads back in the exact order writeToParcel used. valueOf throws if a stored
                // name is not a constant of the current enum, and the !! throws on a null string.
                override fun createFromParcel(source: Parcel): VehicleStaticData {
                    return VehicleStaticData(
                        source.readString()!!,
                        source.readInt(),
                        Vehicle.Type.valueOf(source.readString()!!),
                        Vehicle.IotVendor.valueOf(source.readString()!!),
                        source.readInt() != 0
                    )
                }
            }
    }
}
