/*
 * Wraps Build.DEVICE in a string result; collect delegates to the device property and has no
 * failure path.
 */
package app.device.build

import android.os.Build
import atd.information.DynamicInformationProvider
import atd.information.InformationResult
import atd.text.StringDecoder

class DeviceProvider : DynamicInformationProvider() {
    companion object {
        @JvmField
        val lookupKey = StringDecoder.decode(-905736938060900L)
    }
    override fun collect(): InformationResult = device
    /**
     * A getter, so each read builds a new StringValue from Build.DEVICE.
     */
    val device: InformationResult.Value.StringValue
        get() = InformationResult.Value.StringValue(Build.DEVICE)
}
