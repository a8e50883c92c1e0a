/*
 * Wraps Build.HARDWARE in a string result; collect delegates to the hardware property and has no
 * failure path.
 */
package app.device.build

import android.os.Build
import atd.information.DynamicInformationProvider
import atd.information.InformationResult
import atd.text.StringDecoder

class HardwareProvider : DynamicInformationProvider() {
    companion object {
        @JvmField
        val lookupKey = StringDecoder.decode(-905925916621924L)
    }
    override fun collect(): InformationResult = hardware
    /**
     * A getter, so each read builds a new StringValue from Build.HARDWARE.
     */
    val hardware: InformationResult.Value.StringValue
        get() = InformationResult.Value.StringValue(Build.HARDWARE)
}
