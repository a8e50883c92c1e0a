/*
 * Wraps Build.BRAND in a string result; collect delegates to the brand property and has no failure
 * path.
 */
package app.device.build

import android.os.Build
import atd.information.DynamicInformationProvider
import atd.information.InformationResult
import atd.text.StringDecoder

class BrandProvider : DynamicInformationProvider() {
    companion object {
        @JvmField
        val lookupKey = StringDecoder.decode(-905685398453348L)
    }
    override fun collect(): InformationResult = brand
    /**
     * A getter, so each read builds a new StringValue from Build.BRAND.
     */
    val brand: InformationResult.Value.StringValue
        get() = InformationResult.Value.StringValue(Build.BRAND)
}
