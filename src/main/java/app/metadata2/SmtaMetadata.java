/*
 * Holds a capture frame rate and a temporal layer count as an ExoPlayer metadata entry, with
 * field-by-field equality, a matching hash and Parcel round-tripping in float-then-int order.
 */
package app.metadata2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.common.primitives.Floats;

@Deprecated
public final class SmtaMetadata implements Metadata.Entry {
    public final float captureFrameRate;
    public final int svcTemporalLayerCount;

    public SmtaMetadata(float captureFrameRate, int svcTemporalLayerCount) {
        this.captureFrameRate = captureFrameRate;
        this.svcTemporalLayerCount = svcTemporalLayerCount;
    }

    /**
     * Reads the float then the int, mirroring writeToParcel; the two orders must stay in step.
     */
    public SmtaMetadata(Parcel p){
        captureFrameRate = p.readFloat();
        svcTemporalLayerCount = p.readInt();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || SmtaMetadata.class != o.getClass()) {
            return false;
        } else {
            SmtaMetadata other = (SmtaMetadata) o;
            // Compares the float with primitive !=, so equality is exact with no tolerance; 30.0f
            // and 30.000002f differ.
            if (this.captureFrameRate != other.captureFrameRate) {
                return false;
            } else if (this.svcTemporalLayerCount != other.svcTemporalLayerCount) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        int result = 17;
        // Floats.hashCode uses the float's bit pattern, combined with the layer count under the
        // 17/31 scheme.
        result = 31 * result + Floats.hashCode(this.captureFrameRate);
        result = 31 * result + this.svcTemporalLayerCount;
        return result;
    }

    public String toString() {
        // e.g. 240.0 and 2 print smta: captureFrameRate=240.0, svcTemporalLayerCount=2.
        return "smta: captureFrameRate=" + this.captureFrameRate + ", svcTemporalLayerCount=" + this.svcTemporalLayerCount;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeFloat(captureFrameRate);
        out.writeInt(svcTemporalLayerCount);
    }

    public static final Parcelable.Creator<SmtaMetadata> CREATOR =
            new Parcelable.Creator<SmtaMetadata>() {
                @Override
                public SmtaMetadata createFromParcel(Parcel in) {
                    return new SmtaMetadata(in);
                }

                @Override
                public SmtaMetadata[] newArray(int size) {
                    return new SmtaMetadata[size];
                }
            };


}
