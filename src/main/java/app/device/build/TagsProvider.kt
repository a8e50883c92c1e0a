/*
 * Wraps Build.TAGS in a string result; collect delegates to the tags property and has no failure
 * path.
 */
package app.device.build

import android.os.Build
import atd.information.DynamicInformationProvider
import atd.information.InformationResult
import atd.text.StringDecoder

class TagsProvider : DynamicInformationProvider() {
    companion object {
        @JvmField
        val lookupKey = StringDecoder.decode(-906286693874788L)
    }
    override fun collect(): InformationResult = tags
    /**
     * A getter, so each read builds a new StringValue from Build.TAGS.
     */
    val tags: InformationResult.Value.StringValue
        get() = InformationResult.Value.StringValue(Build.TAGS)
}
