/*
 * Rebuilds a PaymentResult from a safe-parcel encoded Parcel. It reads the object header to learn
 * where the payload ends, then reads tagged fields until that point, filling two strings, an
 * OrderDetails and two ItemInfo values by field id, and passes them to the constructor.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class PaymentResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the end position of this object's payload. The loop below stops there, so
        // trailing data that belongs to the caller is left unread.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        String str2 = null;
        OrderDetails orderDetails = null;
        ItemInfo itemInfo = null;
        ItemInfo itemInfo2 = null;
        // Fields may arrive in any order. A field missing from the parcel leaves its local at
        // null.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    str = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    str2 = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    orderDetails = SafeParcelReader.createParcelable(parcel, header, OrderDetails.CREATOR);
                    break;
                case 5:
                    itemInfo = SafeParcelReader.createParcelable(parcel, header, ItemInfo.CREATOR);
                    break;
                case 6:
                    itemInfo2 = SafeParcelReader.createParcelable(parcel, header, ItemInfo.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped by their encoded size, so parcels that carry extra
                    // fields still decode.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if reading ran past the declared end, which means the parcel is malformed.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new PaymentResult(str, str2, orderDetails, itemInfo, itemInfo2);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PaymentResult[size];
    }
}
