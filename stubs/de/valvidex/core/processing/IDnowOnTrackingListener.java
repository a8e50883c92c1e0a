// Stands in for the identity-verification SDK's tracking listener (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.processing;

import de.valvidex.core.data.PreviewSize;

public interface IDnowOnTrackingListener {
    void onTrackingResult(PreviewSize size, IDnowTrackingResult result);
}
