// Stands in for the FaceTec liveness SDK (not served; its session runs on the device's camera against
// FaceTec's servers): only the members the identity SDK's files call.
package com.facetec.sdk;

import android.content.Context;

public class FaceTecSDK {
    private static FaceTecCustomization customization;
    private static FaceTecCustomization lowLightCustomization;
    private static FaceTecCustomization dynamicDimmingCustomization;

    /** FaceTec's servers can't be reached from here: initialization completes unsuccessfully. */
    public static void initializeInDevelopmentMode(Context context, String deviceKeyId, String encryptionKey, InitializeCallback callback) {
        callback.onCompletion(false);
    }

    public static void initializeInProductionMode(Context context, String productionKey, String deviceKeyId, String encryptionKey,
                                                  InitializeCallback callback) {
        callback.onCompletion(false);
    }

    public static void setCustomization(FaceTecCustomization value) { customization = value; }

    public static void setLowLightCustomization(FaceTecCustomization value) { lowLightCustomization = value; }

    public static void setDynamicDimmingCustomization(FaceTecCustomization value) { dynamicDimmingCustomization = value; }

    public interface InitializeCallback {
        void onCompletion(boolean successful);
    }
}
