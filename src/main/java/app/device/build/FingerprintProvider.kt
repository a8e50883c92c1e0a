/*
 * Wraps Build.FINGERPRINT in a string result; collect delegates to the fingerprint property and
 * has no failure path.
 */
package app.device.build

import android.os.Build
import atd.information.DynamicInformationProvider
import atd.information.InformationResult
import atd.text.StringDecoder

class FingerprintProvider : DynamicInformationProvider() {
    companion object {
        @JvmField
        val lookupKey = StringDecoder.decode(-905865787079780L)
    }
    override fun collect(): InformationResult = fingerprint
    /**
     * A getter, so each read builds a new StringValue from Build.FINGERPRINT.
     */
    val fingerprint: InformationResult.Value.StringValue
        get() = InformationResult.Value.StringValue(Build.FINGERPRINT)
}
