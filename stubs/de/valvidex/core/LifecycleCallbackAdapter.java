// Stands in for the identity-verification SDK's activity lifecycle adapter (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class LifecycleCallbackAdapter implements Application.ActivityLifecycleCallbacks {
    private final ActivityLifecycleTracker tracker;

    public LifecycleCallbackAdapter(ActivityLifecycleTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        tracker.current = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (tracker.current == activity) {
            tracker.current = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
