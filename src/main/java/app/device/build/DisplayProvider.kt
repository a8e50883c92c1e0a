/*
 * Wraps Build.DISPLAY in a string result; collect delegates to the display property and has no
 * failure path.
 */
package app.device.build

import android.os.Build
import atd.information.DynamicInformationProvider
import atd.information.InformationResult
import atd.text.StringDecoder

class DisplayProvider : DynamicInformationProvider() {
    companion object {
        @JvmField
        val lookupKey = StringDecoder.decode(-905792772635748L)
    }
    override fun collect(): InformationResult = display
    /**
     * A getter, so each read builds a new StringValue from Build.DISPLAY.
     */
    val display: InformationResult.Value.StringValue
        get() = InformationResult.Value.StringValue(Build.DISPLAY)
}
