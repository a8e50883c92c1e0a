/*
 * Parses and holds the one required string argument, invoiceId, for a navigation destination.
 * fromBundle checks the Bundle and stores the value in the arguments map, and getInvoiceId reads
 * it back by the same key. equals, hashCode and toString all derive from that single entry, so two
 * instances are equal when their invoiceId strings match.
 */
package app.ui.invoice;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavArgs;

public class UnpaidInvoiceResultFragmentArgs implements NavArgs {

    public final HashMap arguments = new HashMap();

    public static UnpaidInvoiceResultFragmentArgs fromBundle(Bundle bundle) {
        UnpaidInvoiceResultFragmentArgs __result = new UnpaidInvoiceResultFragmentArgs();
        bundle.setClassLoader(UnpaidInvoiceResultFragmentArgs.class.getClassLoader());
        // A missing key and a key mapped to null both throw IllegalArgumentException, so any
        // instance returned here holds a non-null invoiceId.
        if (bundle.containsKey("invoiceId")) {
            String invoiceId;
            invoiceId = bundle.getString("invoiceId");
            if (invoiceId == null) {
                throw new IllegalArgumentException(
                        "Argument \"invoiceId\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("invoiceId", invoiceId);
        } else {
            throw new IllegalArgumentException(
                    "Required argument \"invoiceId\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public String getInvoiceId() {
        return (String) arguments.get("invoiceId");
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
        UnpaidInvoiceResultFragmentArgs that = (UnpaidInvoiceResultFragmentArgs) object;
        // Presence is compared first, so an instance made with new, whose map is empty, differs
        // from one built by fromBundle.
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
        // Starts at 1 with multiplier 31, so a null id gives 31 * 1 + 0 = 31.
        result = 31 * result + ((getInvoiceId() != null) ? getInvoiceId().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "UnpaidInvoiceResultFragmentArgs{"
                + "invoiceId=" + getInvoiceId()
                + "}";
    }
}
