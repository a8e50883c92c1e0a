// Stands in for the FaceTec liveness SDK (not served; its session runs on the device's camera against
// FaceTec's servers): only the members the identity SDK's files call.
package com.facetec.sdk;

import android.graphics.Rect;

public class FaceTecCancelButtonCustomization {
    public int customImage;
    public Rect customLocation;
    public ButtonLocation location = ButtonLocation.TOP_LEFT;

    public void setCustomLocation(Rect rect) { customLocation = rect; }

    public void setLocation(ButtonLocation location) { this.location = location; }

    public enum ButtonLocation { TOP_LEFT, TOP_RIGHT, DISABLED, CUSTOM }
}
