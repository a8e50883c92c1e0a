/*
 * Contract for passing an activity result code and Intent to a callback.
 */
package activity.result

import android.content.Intent

interface ActivityResultHandler {
    fun handleResult(
        resultCode: Int,
        data: Intent?,
    )

    fun setCallback(callback: (Int, Intent?) -> Unit)
}
