/*
 * Reports the device's supported 32-bit ABIs as a list by reading Build.SUPPORTED_32_BIT_ABIS on
 * each collect call, or returns a NULL_OR_BLANK failure when nothing is available.
 */
package app.device.build

import android.os.Build
import atd.information.DynamicInformationProvider
import atd.information.InformationResult
import atd.text.StringDecoder

class Abi32Provider : DynamicInformationProvider() {
    companion object {
        @JvmField
        val lookupKey = StringDecoder.decode(-906222269365348L)
    }
    override fun collect(): InformationResult {
        val abis = Build.SUPPORTED_32_BIT_ABIS?.toList()
        // An empty array takes the failure branch just as null does.
        return if (!abis.isNullOrEmpty()) {
            InformationResult.Value.ListValue(abis)
        } else {
            InformationResult.Failure(InformationResult.Failure.Reason.NULL_OR_BLANK)
        }
    }
}
