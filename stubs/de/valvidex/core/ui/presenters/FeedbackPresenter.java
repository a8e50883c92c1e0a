// Stands in for the identity-verification SDK's feedback presenter (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.ui.presenters;

import de.valvidex.core.dto.FeedbackItem;
import de.valvidex.core.ui.viewinterface.ViewCallback;

import java.util.PriorityQueue;

/** The server's feedback messages waiting to be shown, the most urgent first. */
public class FeedbackPresenter {
    public static long counter;

    public final String[] warningKeys = {"idnow.platform.userfeedback.warning", "idnow.platform.warning"};
    public final String[] confirmationKeys = {"idnow.platform.confirmation.expiredDocument", "idnow.platform.confirmation.underAge"};
    public final PriorityQueue<FeedbackItem> queue = new PriorityQueue<>();
    public boolean documentNotAllowed;
    public FeedbackItem current;
    private final ViewCallback view;

    public FeedbackPresenter(ViewCallback view) {
        this.view = view;
    }

    public boolean hasPending() {
        return !queue.isEmpty();
    }

    public void showNext(boolean replace) {
        if (current == null || replace) {
            current = queue.poll();
        }
    }
}
