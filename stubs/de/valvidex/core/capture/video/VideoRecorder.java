// Stands in for the identity-verification SDK's video recorder (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.capture.video;

import android.content.Context;
import android.media.MediaRecorder;

/** Records the ident's video on the device's camera; there is no camera here, so no recorder is set up. */
public class VideoRecorder {
    public final Context context;
    public MediaRecorder mediaRecorder;

    public VideoRecorder(Context context) {
        this.context = context;
    }
}
