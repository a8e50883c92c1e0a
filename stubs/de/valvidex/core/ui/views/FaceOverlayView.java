// Stands in for the identity-verification SDK's face overlay (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.ui.views;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.core.ui.IDnowActivity;

/** The face step's result over the camera: the state, its message and which checks passed. */
public class FaceOverlayView {
    public final IDnowActivity activity;
    public SessionState state;
    public String message;
    public boolean passed;
    public boolean finished;

    public FaceOverlayView(IDnowActivity activity) {
        this.activity = activity;
    }

    public void showResult(SessionState state, String message, boolean passed, boolean finished) {
        this.state = state;
        this.message = message;
        this.passed = passed;
        this.finished = finished;
    }
}
