// Stands in for the identity-verification SDK's deferred state (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.ui;

import de.valvidex.ai.websocket.SessionState;

/** Presents a state on the ident screen later (a deferred transition). */
public class StateRunnable implements Runnable {
    private final IDnowActivity activity;
    private final SessionState state;

    public StateRunnable(IDnowActivity activity, SessionState state) {
        this.activity = activity;
        this.state = state;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.presentState(state);
        }
    }
}
