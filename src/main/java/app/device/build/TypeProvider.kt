/*
 * Wraps Build.TYPE in a string result; collect delegates to the type property and has no failure
 * path.
 */
package app.device.build

import android.os.Build
import atd.information.DynamicInformationProvider
import atd.information.InformationResult
import atd.text.StringDecoder

class TypeProvider : DynamicInformationProvider() {
    companion object {
        @JvmField
        val lookupKey = StringDecoder.decode(-906351118384228L)
    }
    override fun collect(): InformationResult = type
    /**
     * A getter, so each read builds a new StringValue from Build.TYPE.
     */
    val type: InformationResult.Value.StringValue
        get() = InformationResult.Value.StringValue(Build.TYPE)
}
