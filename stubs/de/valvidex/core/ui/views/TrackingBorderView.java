// Stands in for the identity-verification SDK's card border view (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.ui.views;

import de.valvidex.ai.websocket.Corners;
import de.valvidex.ai.websocket.SessionState;
import de.valvidex.core.ui.IDnowActivity;

/** The tracked card's corners over the camera, each coloured by whether it lies in the target. */
public class TrackingBorderView {
    public final IDnowActivity activity;
    public Corners targetCorners;
    public int topLeftColor, topRightColor, bottomLeftColor, bottomRightColor;
    public float topY1, topY2, bottomY1, bottomY2;
    public boolean cameraActive;
    public boolean overlayVisible;
    public boolean hintVisible;
    public SessionState confirmedState;

    public TrackingBorderView(IDnowActivity activity) {
        this.activity = activity;
    }

    public void setCameraActive(boolean active) { cameraActive = active; }

    public void setOverlayVisible(boolean visible) { overlayVisible = visible; }

    public void updateHint(boolean visible) { hintVisible = visible; }

    public void showConfirmation(SessionState state) { confirmedState = state; }
}
