// Stands in for the FaceTec liveness SDK (not served; its session runs on the device's camera against
// FaceTec's servers): only the members the identity SDK's files call.
package com.facetec.sdk;

public enum FaceTecSessionStatus {
    SESSION_COMPLETED_SUCCESSFULLY, USER_CANCELLED, USER_CANCELLED_VIA_HARDWARE_BUTTON, TIMEOUT, CAMERA_PERMISSION_DENIED
}
