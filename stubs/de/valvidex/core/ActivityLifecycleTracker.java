// Stands in for the identity-verification SDK's activity tracker (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core;

import android.app.Activity;
import android.app.Application;

/** Which activity of the app is in front while an ident runs. */
public class ActivityLifecycleTracker {
    public Application application;
    public Activity current;

    public void register(Application application) {
        this.application = application;
    }
}
