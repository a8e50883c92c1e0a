// Stands in for the identity-verification SDK's video recorder service (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.capture.video;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Records the ident's video while it runs; the camera gives no picture here, so nothing is recorded. */
public class RecorderService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
