/*
 * A Parcelable start configuration for document verification: the document type, the vehicle type
 * and whether the flow started from a vehicle card. writeToParcel writes the two enum names and
 * then the flag as an int. The creator reads these values back in that exact order, so a change to
 * one side must be matched on the other.
 */
package document.verification

import android.os.Parcel
import android.os.Parcelable
import com.aldenor.shell.model.DocumentType
import com.aldenor.shell.model.Vehicle

data class DocumentVerificationStartConfig(
    val documentType: DocumentType,
    val vehicleType: Vehicle.Type,
    val isFromVehicleCard: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(documentType.name)
        dest.writeString(vehicleType.name)
        // A Parcel has no boolean write here, so the flag is stored as the int 1 or 0.
        dest.writeInt(if (isFromVehicleCard) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DocumentVerificationStartConfig> =
            DocumentVerificationStartConfigCreator()
    }

    class DocumentVerificationStartConfigCreator :
        Parcelable.Creator<DocumentVerificationStartConfig> {
        /**
         * The order is document type name, then vehicle type name, then the int. For example, a
         * written 1 gives readInt() == 1, and 1 != 0 yields true. Any non-zero int reads as true.
         */
        override fun createFromParcel(parcel: Parcel): DocumentVerificationStartConfig {
            return DocumentVerificationStartConfig(
                DocumentType.valueOf(parcel.readString()!!),
                Vehicle.Type.valueOf(parcel.readString()!!),
                parcel.readInt() != 0
            )
        }
        override fun newArray(size: Int): Array<DocumentVerificationStartConfig?> = arrayOfNulls(size)
    }
}
