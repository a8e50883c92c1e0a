/*
 * Carries the sign-up screen's single navigation argument, a phone number, in a map. fromBundle
 * reads it from a Bundle, falling back to "0" when the key is absent, and getPhoneNumber reads it
 * back. equals, hashCode and toString are all driven by that one value.
 */
package app.signup;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavArgs;

public class SignUpFragmentArgs implements NavArgs {
    public final HashMap values = new HashMap();

    public static SignUpFragmentArgs fromBundle(Bundle bundle) {
        SignUpFragmentArgs result = new SignUpFragmentArgs();
        // Set before any read so the bundle unparcels its contents with this class's loader.
        bundle.setClassLoader(SignUpFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("phoneNumber")) {
            String phoneNumber;
            phoneNumber = bundle.getString("phoneNumber");
            if (phoneNumber != null) {
                result.values.put("phoneNumber", phoneNumber);
            } else {
                throw new IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.");
            }
        } else {
            // An absent key is not an error and falls back to the string "0". A key that is
            // present with a null value throws above instead.
            result.values.put("phoneNumber", "0");
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public String getPhoneNumber() {
        return (String) values.get("phoneNumber");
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
        SignUpFragmentArgs that = (SignUpFragmentArgs) object;
        if (values.containsKey("phoneNumber") != that.values.containsKey("phoneNumber")) {
            return false;
        }
        // Null-safe comparison: two nulls count as equal, and so do two equal strings.
        if (getPhoneNumber() != null ? !getPhoneNumber().equals(that.getPhoneNumber()) : that.getPhoneNumber() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getPhoneNumber() != null ? getPhoneNumber().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SignUpFragmentArgs{"
                + "phoneNumber=" + getPhoneNumber()
                + "}";
    }
}
