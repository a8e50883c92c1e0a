package app.ui.invoice;

import navigation.ResourceView;
import navigation.ViewProvider;

import app.featureflags2.ViewIds;

public class UnpaidInvoiceActions {

        /**
         * Navigation target for the unpaid invoice view.
         */
        public static ViewProvider getUnpaidInvoiceAction() {
                return new ResourceView(ViewIds.unpaidInvoice);
        }
}
