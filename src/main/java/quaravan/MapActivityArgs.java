/*
 * Holds navigation arguments with one required PreselectionResult. fromBundle reads it from a
 * Bundle and stores it in a map under the key "preselectionResult". fromBundle throws if the key
 * is absent, or if the type is neither Parcelable nor Serializable. Equality, hashing and toString
 * all read the value through getPreselectionResult.
 */
package quaravan;

import android.os.Bundle;
import android.os.Parcelable;

import com.aldenor.shell.model.PreselectionResult;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavArgs;

public class MapActivityArgs implements NavArgs {

    public final HashMap values = new HashMap();

    public static MapActivityArgs fromBundle(Bundle bundle) {
        MapActivityArgs mapActivityArgs = new MapActivityArgs();
        // Lets the Bundle unmarshal the parcelled PreselectionResult with this app's class loader.
        bundle.setClassLoader(MapActivityArgs.class.getClassLoader());
        if (!bundle.containsKey("preselectionResult")) {
            throw new IllegalArgumentException("Required argument \"preselectionResult\" is missing and does not have an android:defaultValue");
        } else if (!Parcelable.class.isAssignableFrom(PreselectionResult.class) && !Serializable.class.isAssignableFrom(PreselectionResult.class)) {
            throw new UnsupportedOperationException(PreselectionResult.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        } else {
            // A present key that holds null passes both checks and is stored as null.
            PreselectionResult preselectionResult = (PreselectionResult) bundle.get("preselectionResult");
            mapActivityArgs.values.put("preselectionResult", preselectionResult);
            return mapActivityArgs;
        }
    }

    public PreselectionResult getPreselectionResult() {
        return (PreselectionResult) values.get("preselectionResult");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || getClass() != obj.getClass()) {
            return false;
        } else {
            MapActivityArgs mapActivityArgs = (MapActivityArgs) obj;
            // Checking key presence first separates an unset argument from one stored as null,
            // because getPreselectionResult reports null for both.
            if (values.containsKey("preselectionResult") != mapActivityArgs.values.containsKey("preselectionResult")) {
                return false;
            } else {
                return getPreselectionResult() == null ? mapActivityArgs.getPreselectionResult() == null : getPreselectionResult().equals(mapActivityArgs.getPreselectionResult());
            }
        }
    }

    public int hashCode() {
        // Adds 31 to the value's hash, or gives 31 alone when the value is absent or null. For
        // example, a value hashing to 5 gives 36.
        return 31 + (getPreselectionResult() != null ? getPreselectionResult().hashCode() : 0);
    }

    public String toString() {
        return "MapActivityArgs{preselectionResult=" + getPreselectionResult() + "}";
    }
}
