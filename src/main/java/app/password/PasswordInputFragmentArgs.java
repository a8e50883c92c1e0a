/*
 * Parses and holds the navigation arguments of the password input screen, which take a single
 * required, non-null scannedVehicle. fromBundle validates the Bundle and stores the value in the
 * arguments map; getScannedVehicle reads it back, and equals, hashCode and toString work from that
 * map entry.
 */
package app.password;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.aldenor.mytier.model.ScannedVehicle;

import java.io.Serializable;
import java.util.HashMap;

public class PasswordInputFragmentArgs implements NavArgs {
    /**
     * Raw map keyed by argument name; an instance built with the public constructor starts empty,
     * so getScannedVehicle then returns null.
     */
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public static PasswordInputFragmentArgs fromBundle(Bundle bundle) {
        PasswordInputFragmentArgs __result = new PasswordInputFragmentArgs();
        // Sets the class loader before reading so the Bundle can unmarshal the app's
        // ScannedVehicle class.
        bundle.setClassLoader(PasswordInputFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("scannedVehicle")) {
            if (!Parcelable.class.isAssignableFrom(ScannedVehicle.class) &&
                    !Serializable.class.isAssignableFrom(ScannedVehicle.class)) {
                throw new UnsupportedOperationException(
                        ScannedVehicle.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            ScannedVehicle scannedVehicle = (ScannedVehicle) bundle.get("scannedVehicle");
            // A present key mapped to null is rejected just like a missing key, but with a
            // different message.
            if (scannedVehicle == null) {
                throw new IllegalArgumentException(
                        "Argument \"scannedVehicle\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("scannedVehicle", scannedVehicle);
        } else {
            throw new IllegalArgumentException(
                    "Required argument \"scannedVehicle\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public ScannedVehicle getScannedVehicle() {
        return (ScannedVehicle) arguments.get("scannedVehicle");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        PasswordInputFragmentArgs that = (PasswordInputFragmentArgs) object;
        // Key presence is compared first, so an empty instance never equals one holding a vehicle.
        if (arguments.containsKey("scannedVehicle") != that.arguments.containsKey("scannedVehicle")) {
            return false;
        }
        return getScannedVehicle() == null ? that.getScannedVehicle() == null :
                getScannedVehicle().equals(that.getScannedVehicle());
    }

    @Override
    public int hashCode() {
        int result = 1;
        // e.g. with no vehicle the result is 31 * 1 + 0 = 31.
        result = 31 * result + (getScannedVehicle() != null ? getScannedVehicle().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PasswordInputFragmentArgs{" +
                "scannedVehicle=" + getScannedVehicle() +
                "}";
    }
}
