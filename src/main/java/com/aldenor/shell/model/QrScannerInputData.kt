/*
 * Carries the QR scanner's launch parameters between Android components as a Parcelable.
 * writeToParcel and the nested Creator form a pair: the creator reads fields back in exactly the
 * order they were written. Any field that is added or reordered must change both.
 * DalriTecTrackingInfo is written inline after a presence flag, following the same pattern.
 */
package com.aldenor.shell.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class QrScannerInputData(
        val title: String,
        val subtitle: String? = null,
        val dalriTecTrackingInfo: DalriTecTrackingInfo? = null,
        val openedFrom: QrScannerOpenedSource = QrScannerOpenedSource.MAP
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.title)
        out.writeString(this.subtitle)
        // The int flag, 0 for absent and 1 for present, tells createFromParcel whether tracking
        // data follows.
        if (this.dalriTecTrackingInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            dalriTecTrackingInfo.writeToParcel(out, flags)
        }
        // Stored by constant name, so renaming an enum constant makes valueOf throw for data
        // written under the old name.
        out.writeString(this.openedFrom.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QrScannerInputData> = Creator()
    }

    class Creator : Parcelable.Creator<QrScannerInputData> {
        /**
         * The !! holds because title is non-null and was written first.
         */
        override fun createFromParcel(parcel: Parcel): QrScannerInputData = QrScannerInputData(
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    DalriTecTrackingInfo.CREATOR.createFromParcel(parcel)
                },
                QrScannerOpenedSource.valueOf(parcel.readString()!!)
        )

        override fun newArray(size: Int): Array<QrScannerInputData?> = arrayOfNulls(size)
    }

    @Keep
    data class DalriTecTrackingInfo(
            val dalriTecNumber: Int,
            val dalriTecId: String? = null
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The number is written first, then the id, the order the nested createFromParcel
            // reads them back in.
            out.writeInt(this.dalriTecNumber)
            out.writeString(this.dalriTecId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DalriTecTrackingInfo> = Creator()
        }

        class Creator : Parcelable.Creator<DalriTecTrackingInfo> {
            override fun createFromParcel(parcel: Parcel): DalriTecTrackingInfo = DalriTecTrackingInfo(
                    parcel.readInt(),
                    parcel.readString()
            )

            override fun newArray(size: Int): Array<DalriTecTrackingInfo?> = arrayOfNulls(size)
        }
    }
}
