/*
 * Carries five long values describing a motion photo's still image and video, as named by their
 * fields, as an ExoPlayer metadata entry. equals and hashCode cover all five fields, and the
 * Parcel constructor reads them in the order writeToParcel writes them so CREATOR can rebuild an
 * equal instance.
 */
package app.metadata2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.common.primitives.Longs;

@Deprecated
public final class MotionPhotoMetadata implements Metadata.Entry {
    public final long photoStartPosition;
    public final long photoSize;
    public final long photoPresentationTimestampUs;
    public final long videoStartPosition;
    public final long videoSize;

    public MotionPhotoMetadata(long photoStartPosition, long photoSize, long photoPresentationTimestampUs, long videoStartPosition, long videoSize) {
        this.photoStartPosition = photoStartPosition;
        this.photoSize = photoSize;
        this.photoPresentationTimestampUs = photoPresentationTimestampUs;
        this.videoStartPosition = videoStartPosition;
        this.videoSize = videoSize;
    }

    /**
     * Field order here must match writeToParcel exactly; swapping two reads would silently
     * exchange those values, since all five are longs.
     */
    public MotionPhotoMetadata(Parcel p) {
        photoStartPosition = p.readLong();
        photoSize = p.readLong();
        photoPresentationTimestampUs = p.readLong();
        videoStartPosition = p.readLong();
        videoSize = p.readLong();
    }

    @Override
    public boolean equals(Object o) {
        // Exact class check, so a subclass or other entry type never matches.
        if (this == o) {
            return true;
        } else if (o == null || MotionPhotoMetadata.class != o.getClass()) {
            return false;
        } else {
                MotionPhotoMetadata other = (MotionPhotoMetadata)o;
            if (this.photoStartPosition != other.photoStartPosition) {
                return false;
            } else if (this.photoSize != other.photoSize) {
                return false;
            } else if (this.photoPresentationTimestampUs != other.photoPresentationTimestampUs) {
                return false;
            } else if (this.videoStartPosition != other.videoStartPosition) {
                return false;
            } else {
                return this.videoSize == other.videoSize;
            }
        }
    }

    @Override
    public int hashCode() {
        // Starting at 17 and multiplying by 31 makes field order matter, so swapping the photoSize
        // and videoSize values usually changes the hash.
        int result = 17;
        // Longs.hashCode folds a long into an int by XOR of its high and low halves; e.g. 1L<<32
        // hashes to 1, the same as 1L.
        result = 31 * result + Longs.hashCode(this.photoStartPosition);
        result = 31 * result + Longs.hashCode(this.photoSize);
        result = 31 * result + Longs.hashCode(this.photoPresentationTimestampUs);
        result = 31 * result + Longs.hashCode(this.videoStartPosition);
        result = 31 * result + Longs.hashCode(this.videoSize);
        return result;
    }

    public String toString() {
        // Lists all five fields in declaration order.
        return "Motion photo metadata: photoStartPosition=" + this.photoStartPosition + ", photoSize=" + this.photoSize + ", photoPresentationTimestampUs=" + this.photoPresentationTimestampUs + ", videoStartPosition=" + this.videoStartPosition + ", videoSize=" + this.videoSize;
    }


    @Override
    public int describeContents() {
        // Only longs are written, so no file descriptors need flagging.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(photoStartPosition);
        out.writeLong(photoSize);
        out.writeLong(photoPresentationTimestampUs);
        out.writeLong(videoStartPosition);
        out.writeLong(videoSize);
    }


    public static final Parcelable.Creator<MotionPhotoMetadata> CREATOR =
            new Parcelable.Creator<MotionPhotoMetadata>() {
                @Override
                public MotionPhotoMetadata createFromParcel(Parcel in) {
                    return new MotionPhotoMetadata(in);
                }

                @Override
                public MotionPhotoMetadata[] newArray(int size) {
                    return new MotionPhotoMetadata[size];
                }
            };
}
