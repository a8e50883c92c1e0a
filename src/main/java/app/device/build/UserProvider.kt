/*
 * Wraps Build.USER in a string result; collect delegates to the user property and has no failure
 * path.
 */
package app.device.build

import android.os.Build
import atd.information.DynamicInformationProvider
import atd.information.InformationResult
import atd.text.StringDecoder

class UserProvider : DynamicInformationProvider() {
    companion object {
        @JvmField
        val lookupKey = StringDecoder.decode(-906394068057188L)
    }
    override fun collect(): InformationResult = user
    /**
     * A getter, so each read builds a new StringValue from Build.USER.
     */
    val user: InformationResult.Value.StringValue
        get() = InformationResult.Value.StringValue(Build.USER)
}
