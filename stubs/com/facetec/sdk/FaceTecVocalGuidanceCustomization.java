// Stands in for the FaceTec liveness SDK (not served; its session runs on the device's camera against
// FaceTec's servers): only the members the identity SDK's files call.
package com.facetec.sdk;

public class FaceTecVocalGuidanceCustomization {
    public VocalGuidanceMode mode = VocalGuidanceMode.MINIMAL_VOCAL_GUIDANCE;

    public enum VocalGuidanceMode { MINIMAL_VOCAL_GUIDANCE, FULL_VOCAL_GUIDANCE, NO_VOCAL_GUIDANCE }
}
