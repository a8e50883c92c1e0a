@file:JvmName("TransitCallbackKt")

package com.elterix.transit.rta

import com.elterix.charles.CharlesDispatcher
import com.elterix.transit.rta.utils.AppUtils

/**
 * Runs callback on the dispatcher and posts the result or failure to the main thread. Only
 * TransitException reaches onFail; any other exception escapes on the worker and neither callback
 * fires.
 */
internal fun <T> TransitCallback<T>.applyDispatch(callback: () -> T) {
    CharlesDispatcher.dispatcher.execute {
        try {
            val result = callback()
            AppUtils.runOnMainThread {
                onSuccess(result)
            }
        } catch (e: TransitException) {
            AppUtils.runOnMainThread {
                onFail(e)
            }
        }
    }
}
