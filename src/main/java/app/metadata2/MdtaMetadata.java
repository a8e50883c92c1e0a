/*
 * Holds one keyed metadata entry for ExoPlayer's Metadata: a string key, raw value bytes and two
 * indicators, with value-based equality and Parcel support. The Parcel constructor reads fields in
 * the same order writeToParcel writes them, and CREATOR ties the two together for Android.
 * toString renders the value by its type indicator through valueString.
 */
package app.metadata2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.util.Util;

import java.util.Arrays;

@Deprecated
public final class MdtaMetadata implements Metadata.Entry {
    public final String key;
    /**
     * Compared by content in equals and hashCode, so the array must not change while the entry
     * sits in a hashed collection.
     */
    public final byte[] value;
    public final int localeIndicator;
    public final int typeIndicator;

    public MdtaMetadata(String key, byte[] value, int localeIndicator, int typeIndicator) {
        this.key = key;
        this.value = value;
        this.localeIndicator = localeIndicator;
        this.typeIndicator = typeIndicator;
    }

    /**
     * Reads key, value, locale and type in exactly the order writeToParcel writes them; changing
     * either order breaks the round trip.
     */
    public MdtaMetadata(Parcel p) {
        key = Util.castNonNull(p.readString());
        value = Util.castNonNull(p.createByteArray());
        localeIndicator=p.readInt();
        typeIndicator=p.readInt();
    }

    @Override
    public boolean equals(Object o) {
        // Requires the exact same class, so only another MdtaMetadata can match.
        if (this == o) {
            return true;
        } else if (o == null || MdtaMetadata.class != o.getClass()) {
            return false;
        } else {
            MdtaMetadata other = (MdtaMetadata)o;
            if (!this.key.equals(other.key)) {
                return false;
            } else if (!Arrays.equals(this.value, other.value)) {
                return false;
            } else if (this.localeIndicator != other.localeIndicator) {
                return false;
            } else {
                return this.typeIndicator == other.typeIndicator;
            }
        }
    }

    @Override
    public int hashCode() {
        // Combines the same four fields equals compares, so equal entries get equal hashes;
        // Arrays.hashCode hashes the bytes, not the array identity.
        int result = 17;
        result = 31 * result + this.key.hashCode();
        result = 31 * result + Arrays.hashCode(this.value);
        result = 31 * result + this.localeIndicator;
        result = 31 * result + this.typeIndicator;
        return result;
    }

    // Type indicators: 1 = UTF-8 string, 23 = float, 67 = int; anything else is shown as hex.
    String valueString() {
        switch (this.typeIndicator) {
            case 1:
                return Util.fromUtf8Bytes(this.value);
            case 23:
                return String.valueOf(Util.toFloat(this.value));
            case 67:
                return String.valueOf(Util.toInteger(this.value));
            default:
                return Util.toHexString(this.value);
        }
    }


    @Override
    public String toString() {
        // e.g. key k with type 1 and the bytes of abc gives mdta: key=k, value=abc.
        return "mdta: key=" + this.key + ", value=" + this.valueString();
    }

    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeByteArray(this.value);
        dest.writeInt(this.localeIndicator);
        dest.writeInt(this.typeIndicator);
    }

    public static final Parcelable.Creator<MdtaMetadata> CREATOR =
            new Parcelable.Creator<MdtaMetadata>() {
                @Override
                public MdtaMetadata createFromParcel(Parcel in) {
                    return new MdtaMetadata(in);
                }

                @Override
                public MdtaMetadata[] newArray(int size) {
                    return new MdtaMetadata[size];
                }
            };


}
