/*
 * Wraps Build.TIME, the build timestamp in epoch milliseconds, in a long result; collect delegates
 * to the time property and never fails.
 */
package app.device.build

import android.os.Build
import atd.information.DynamicInformationProvider
import atd.information.InformationResult
import atd.text.StringDecoder

class TimeProvider : DynamicInformationProvider() {
    companion object {
        @JvmField
        val lookupKey = StringDecoder.decode(-906308168711268L)
    }
    override fun collect(): InformationResult = time
    /**
     * A getter, so each read builds a new LongValue.
     */
    val time: InformationResult.Value.LongValue
        get() = InformationResult.Value.LongValue(Build.TIME)
}
