// Stands in for the FaceTec liveness SDK (not served; its session runs on the device's camera against
// FaceTec's servers): only the members the identity SDK's files call.
package com.facetec.sdk;

public interface FaceTecSessionResult {
    FaceTecSessionStatus getStatus();
}
