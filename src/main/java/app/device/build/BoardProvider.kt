/*
 * Wraps Build.BOARD in a string result; collect delegates to the board property and has no failure
 * path.
 */
package app.device.build

import android.os.Build
import atd.information.DynamicInformationProvider
import atd.information.InformationResult
import atd.text.StringDecoder

class BoardProvider : DynamicInformationProvider() {
    companion object {
        @JvmField
        val lookupKey = StringDecoder.decode(-905569434336356L)
    }
    override fun collect(): InformationResult = board
    /**
     * A getter, so each read builds a new StringValue from Build.BOARD.
     */
    val board: InformationResult.Value.StringValue
        get() = InformationResult.Value.StringValue(Build.BOARD)
}
