// Stands in for the identity-verification SDK's camera controller (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.capture;

import android.content.Context;

import androidx.camera.view.PreviewView;

import de.valvidex.core.capture.frame.CaptureListener;
import de.valvidex.core.data.DataManager;

/**
 * Runs the device's camera for the ident screen. The camera is a device: here it gives no picture,
 * so a session opens on the lens asked for and no frame ever reaches the tracker.
 */
public class CaptureController {
    public final CaptureManager cameraConfig = new CaptureManager();
    public CaptureListener frameListener;
    public CaptureSession session;
    public final CaptureControllerListener listener;
    public final PreviewView previewView;
    public final DataManager data;
    public boolean autoCapture;
    private int openLens = -1;
    private boolean securityCapture;

    public CaptureController(Context context, CaptureControllerListener listener, PreviewView previewView, DataManager data,
                             boolean autoCapture) {
        this.listener = listener;
        this.previewView = previewView;
        this.data = data;
        this.autoCapture = autoCapture;
    }

    /** Whether the camera must be (re)opened to capture on the given lens in the given mode. */
    public boolean needsSwitch(int lensFacing, boolean autoCapture, boolean securityCapture) {
        return session == null || openLens != lensFacing || this.autoCapture != autoCapture
                || this.securityCapture != securityCapture;
    }

    public void switchCamera(boolean autoCapture, boolean securityCapture) {
        this.autoCapture = autoCapture;
        this.securityCapture = securityCapture;
        openLens = cameraConfig.lensFacing;
        session = new CaptureSession();
        session.initialized = true;
        session.trackingActive = autoCapture;
    }

    public interface CaptureControllerListener {
        void showPositionHint();
    }
}
