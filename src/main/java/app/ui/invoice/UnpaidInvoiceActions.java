/*
 * Builds an argument-free navigation action whose destination is the ViewIds.unpaidInvoice id.
 */
package app.ui.invoice;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import app.featureflags2.ViewIds;

public class UnpaidInvoiceActions {

        public static NavDirections getUnpaidInvoiceAction() {
                return new ActionOnlyNavDirections(ViewIds.unpaidInvoice);
        }
}
