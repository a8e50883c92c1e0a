// Stands in for the FaceTec liveness SDK (not served; its session runs on the device's camera against
// FaceTec's servers): only the members the identity SDK's files call.
package com.facetec.sdk;

import android.content.Intent;

public class FaceTecSessionActivity {
    /** The device's camera gives no face scan here: every session comes back cancelled by the user. */
    public static FaceTecSessionResult getSessionResultFromActivityResult(Intent intent) {
        return () -> FaceTecSessionStatus.USER_CANCELLED;
    }
}
