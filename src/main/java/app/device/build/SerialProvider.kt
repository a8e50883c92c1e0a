/*
 * Reads the hardware serial through Build.getSerial on API level O (26) and above and returns it
 * as a string value. A SecurityException, or a serial equal to a decoded sentinel constant,
 * becomes MISSING_PERMISSION. Lower API levels return UNSUPPORTED_OR_DEPRECATED without calling
 * getSerial.
 */
package app.device.build

import android.os.Build
import atd.information.DynamicInformationProvider
import atd.information.InformationResult
import atd.text.StringDecoder

class SerialProvider : DynamicInformationProvider() {
    companion object {
        @JvmField
        val lookupKey = StringDecoder.decode(-906200794528868L)
    }
    override fun collect(): InformationResult {
        // getSerial exists only from API 26, so this check must come before the call.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                val serial = Build.getSerial()
                // A serial matching the decoded constant counts as unavailable and is reported as
                // a permission failure rather than a value.
                if (serial != StringDecoder.decode(-906136370019428L)) {
                    InformationResult.Value.StringValue(serial)
                } else {
                    InformationResult.Failure(InformationResult.Failure.Reason.MISSING_PERMISSION)
                }
            } catch (ignored: SecurityException) {
                InformationResult.Failure(InformationResult.Failure.Reason.MISSING_PERMISSION)
            }
        } else {
            InformationResult.Failure(InformationResult.Failure.Reason.UNSUPPORTED_OR_DEPRECATED)
        }
    }
}
