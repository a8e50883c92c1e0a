// Stands in for the identity-verification SDK's reader library helper (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.util;

import android.app.Activity;

/** Sets up the MRZ and NFC reader library (not in this build: each call fails, as without the library). */
public class ReadIdHelper {
    public static Object createConfiguration(String oauthToken) throws ReflectiveOperationException {
        Class<?> configurationClass = Class.forName("com.readid.core.configuration.Configuration");
        Object configuration = configurationClass.getConstructor().newInstance();
        configurationClass.getMethod("setOAuthToken", String.class).invoke(configuration, oauthToken);
        return configuration;
    }

    public static void init(Activity activity) throws ReflectiveOperationException {
        Class.forName("com.readid.core.ReadID").getMethod("initialize", android.content.Context.class).invoke(null, activity);
    }
}
