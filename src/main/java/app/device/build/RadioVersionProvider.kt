/*
 * Reports the baseband radio version from Build.getRadioVersion as a string value, or a
 * NULL_OR_BLANK failure when the platform returns null.
 */
package app.device.build

import android.os.Build
import atd.information.DynamicInformationProvider
import atd.information.InformationResult
import atd.text.StringDecoder

class RadioVersionProvider : DynamicInformationProvider() {
    companion object {
        @JvmField
        val lookupKey = StringDecoder.decode(-906114895182948L)
    }
    override fun collect(): InformationResult {
        // Only null leads to the failure; an empty string is still wrapped as a value despite the
        // reason name.
        return Build.getRadioVersion()?.let { radioVersion ->
            InformationResult.Value.StringValue(radioVersion)
        } ?: InformationResult.Failure(InformationResult.Failure.Reason.NULL_OR_BLANK)
    }
}
