/*
 * Wraps Build.ID in a string result; collect delegates to the id property and has no failure path.
 */
package app.device.build

import android.os.Build
import atd.information.DynamicInformationProvider
import atd.information.InformationResult
import atd.text.StringDecoder

class IdProvider : DynamicInformationProvider() {
    companion object {
        @JvmField
        val lookupKey = StringDecoder.decode(-905960276360292L)
    }
    override fun collect(): InformationResult = id
    /**
     * A getter, so each read builds a new StringValue from Build.ID.
     */
    val id: InformationResult.Value.StringValue
        get() = InformationResult.Value.StringValue(Build.ID)
}
