/*
 * Wraps Build.MANUFACTURER in a string result; collect delegates to the manufacturer property and
 * has no failure path.
 */
package app.device.build

import android.os.Build
import atd.information.DynamicInformationProvider
import atd.information.InformationResult
import atd.text.StringDecoder

class ManufacturerProvider : DynamicInformationProvider() {
    companion object {
        @JvmField
        val lookupKey = StringDecoder.decode(-906037585771620L)
    }
    override fun collect(): InformationResult = manufacturer
    /**
     * A getter, so each read builds a new StringValue from Build.MANUFACTURER.
     */
    val manufacturer: InformationResult.Value.StringValue
        get() = InformationResult.Value.StringValue(Build.MANUFACTURER)
}
