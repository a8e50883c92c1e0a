// Stands in for the identity-verification SDK's tracking result (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.processing;

import de.valvidex.core.util.HomographyMatrix;

/** Where the tracked card lies in a frame: the homography from the card's target rectangle. */
public class IDnowTrackingResult {
    private final HomographyMatrix homography;

    public IDnowTrackingResult(HomographyMatrix homography) {
        this.homography = homography;
    }

    public boolean successful() {
        return homography != null;
    }

    public HomographyMatrix getHomography() {
        return homography;
    }
}
