/*
 * Wraps Build.BOOTLOADER in a string result; collect delegates to the bootloader property and has
 * no failure path.
 */
package app.device.build

import android.os.Build
import atd.information.DynamicInformationProvider
import atd.information.InformationResult
import atd.text.StringDecoder

class BootloaderProvider : DynamicInformationProvider() {
    companion object {
        @JvmField
        val lookupKey = StringDecoder.decode(-905638153813092L)
    }
    override fun collect(): InformationResult = bootloader
    /**
     * A getter, so each read builds a new StringValue from Build.BOOTLOADER.
     */
    val bootloader: InformationResult.Value.StringValue
        get() = InformationResult.Value.StringValue(Build.BOOTLOADER)
}
