/*
 * Holds the navigation arguments for the unpaid invoice checkout screen: a single required
 * invoiceId string, kept in a HashMap under that key. fromBundle is the only shown way to fill the
 * map. It rejects a missing or null invoiceId with IllegalArgumentException, so any instance it
 * returns has a non-null id. getInvoiceId, equals, hashCode and toString all read the value back
 * through the map.
 */
package app.checkout;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class UnpaidInvoiceCheckoutFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public static UnpaidInvoiceCheckoutFragmentArgs fromBundle(Bundle bundle) {
        UnpaidInvoiceCheckoutFragmentArgs __result = new UnpaidInvoiceCheckoutFragmentArgs();
        // Sets the class loader before reading, so any values the Bundle unparcels resolve against
        // this app's classes.
        bundle.setClassLoader(UnpaidInvoiceCheckoutFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("invoiceId")) {
            String invoiceId;
            invoiceId = bundle.getString("invoiceId");
            if (invoiceId == null) {
                throw new IllegalArgumentException("Argument \"invoiceId\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("invoiceId", invoiceId);
        } else {
            throw new IllegalArgumentException("Required argument \"invoiceId\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public String getInvoiceId() {
        return (String) arguments.get("invoiceId");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        UnpaidInvoiceCheckoutFragmentArgs that = (UnpaidInvoiceCheckoutFragmentArgs) object;
        // Key presence is compared first, so an instance with an empty map (default constructor)
        // never equals one read from a Bundle.
        if (arguments.containsKey("invoiceId") != that.arguments.containsKey("invoiceId")) {
            return false;
        }
        if (getInvoiceId() != null ? !getInvoiceId().equals(that.getInvoiceId()) : that.getInvoiceId() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // With no id the hash is 31 * 1 + 0 = 31; otherwise it is 31 plus the string's hash.
        result = 31 * result + (getInvoiceId() != null ? getInvoiceId().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "UnpaidInvoiceCheckoutFragmentArgs{"
                + "invoiceId=" + getInvoiceId()
                + "}";
    }
}
