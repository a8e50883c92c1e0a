/*
 * Wraps Build.PRODUCT in a string result; collect delegates to the product property and has no
 * failure path.
 */
package app.device.build

import android.os.Build
import atd.information.DynamicInformationProvider
import atd.information.InformationResult
import atd.text.StringDecoder

class ProductProvider : DynamicInformationProvider() {
    companion object {
        @JvmField
        val lookupKey = StringDecoder.decode(-906093420346468L)
    }
    override fun collect(): InformationResult = product
    /**
     * A getter, so each read builds a new StringValue from Build.PRODUCT.
     */
    val product: InformationResult.Value.StringValue
        get() = InformationResult.Value.StringValue(Build.PRODUCT)
}
