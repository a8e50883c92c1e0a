/*
 * A Parcelable pair of document type and verification status. writeToParcel stores both enums by
 * name, and DocumentCreator reads the names back in the same order and restores them with valueOf.
 */
package document.verification

import android.os.Parcel
import android.os.Parcelable
import com.aldenor.shell.model.DocumentType

data class Document(
    val documentType: DocumentType,
    val status: VerificationStatus
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(documentType.name)
        dest.writeString(status.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Document> = DocumentCreator()
    }

    class DocumentCreator : Parcelable.Creator<Document> {
        /**
         * A null string makes !! throw, and a name matching no constant makes valueOf throw, so
         * the parcel must come from writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): Document {
            return Document(
                DocumentType.valueOf(parcel.readString()!!),
                VerificationStatus.valueOf(parcel.readString()!!)
            )
        }
        override fun newArray(size: Int): Array<Document?> = arrayOfNulls(size)
    }
}
