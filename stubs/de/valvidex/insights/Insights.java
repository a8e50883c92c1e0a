// Stands in for the identity-verification SDK's insights (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.insights;

import android.content.res.Configuration;

/** The SDK's usage insights: a session that is open from the first event until it is ended. */
public class Insights {
    private static final Insights INSTANCE = new Insights();
    private final Sessions sessions = new Sessions();
    public Configuration configuration;

    public static Insights sharedInstance() {
        return INSTANCE;
    }

    public Sessions sessions() {
        return sessions;
    }

    public void onConfigurationChanged(Configuration configuration) {
        this.configuration = configuration;
    }

    public static class Sessions {
        public boolean ended;
        public long updatedAt;

        public void endSession() {
            ended = true;
        }

        public void updateSession() {
            updatedAt = System.currentTimeMillis();
        }
    }
}
