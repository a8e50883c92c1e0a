/*
 * Gets back VersionedParcel objects that were wrapped in ParcelImpl. readFromBundle finds a nested
 * Bundle under the given key and unwraps the parcelable stored in it under "a". Any runtime
 * failure along that path ends in null.
 */
package app.parcel2;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

public class ParcelUtils {
    public static <T extends ButtonStateColors> T unwrapParcel(Parcelable parcelable) {
        // Anything that is not a ParcelImpl is rejected with IllegalArgumentException; the cast to
        // T is unchecked.
        if (!(parcelable instanceof ParcelImpl)) {
            throw new IllegalArgumentException("Invalid parcel");
        }
        ParcelImpl parcelImpl = (ParcelImpl) parcelable;
        return (T) parcelImpl.getVersionedParcel();
    }

    public static <T extends ButtonStateColors> T readFromBundle(Bundle bundle, String key) {
        try {
            Bundle innerBundle = bundle.getParcelable(key);
            if (innerBundle == null) {
                return null;
            }
            // The class loader is set before reading from the inner bundle so it can resolve the
            // wrapped parcelable.
            innerBundle.setClassLoader(ParcelUtils.class.getClassLoader());
            return unwrapParcel(innerBundle.getParcelable("a"));
        }
        catch (RuntimeException e) {
            return null;
        }
    }
}
