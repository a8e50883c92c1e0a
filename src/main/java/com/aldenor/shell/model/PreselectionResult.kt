/*
 * Holds an optional selected vehicle and an optional error message id, and flattens both into a
 * Parcel. Each value is preceded by an int flag: 0 when the value is absent and 1 when it is
 * present. CREATOR reads the flags and values back in exactly the order writeToParcel wrote them.
 */
package com.aldenor.shell.model

import android.os.Parcel
import android.os.Parcelable

data class PreselectionResult(val selectedVehicle: SelectedVehicle? = null,
                              val errorMessageId: Int? = null) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            // The flag lets the reader skip the vehicle payload entirely when it is null; moving
            // this block below the error id would misalign every later read.
            if (selectedVehicle == null) {
                writeInt(0)
            } else {
                writeInt(1)
                selectedVehicle.writeToParcel(this, flags)
            }

            if (errorMessageId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(errorMessageId)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PreselectionResult> = object : Parcelable.Creator<PreselectionResult> {
            override fun createFromParcel(src: Parcel) =
                    PreselectionResult(
                            selectedVehicle = if (src.readInt() == 0) {
                                null
                            } else {
                                SelectedVehicle.CREATOR.createFromParcel(src)
                            },
                            errorMessageId = if (src.readInt() != 0) {
                                src.readInt()
                            } else {
                                null
                            }
                    )

            override fun newArray(size: Int): Array<PreselectionResult?> = arrayOfNulls(size)
        }
    }
}
