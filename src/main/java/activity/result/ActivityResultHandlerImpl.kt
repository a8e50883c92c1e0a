/*
 * Forwards a result to the callback last set and then clears it.
 */
package activity.result

import android.content.Intent

class ActivityResultHandlerImpl : ActivityResultHandler {
    private var callback: ((Int, Intent?) -> Unit)? = null

    override fun handleResult(
        resultCode: Int,
        data: Intent?,
    ) {
        dispatchResult(resultCode, data)
    }

    override fun setCallback(callback: (Int, Intent?) -> Unit) {
        this.callback = callback
    }

    private fun dispatchResult(
        resultCode: Int,
        data: Intent?,
    ) {
        callback?.invoke(resultCode, data)
        // Clearing makes each callback fire at most once, and results that arrive before another
        // setCallback are ignored.
        callback = null
    }
}
