/*
 * Runs block on the shared dispatcher and delivers its result or TransitException to callback on
 * the main thread; any other exception is not caught, and no callback runs.
 */
@file:JvmName("TransitCallbackKt")

package com.elterix.transit.rta

import com.elterix.charles.CharlesDispatcher
import com.elterix.transit.rta.utils.AppUtils

@Suppress("UNCHECKED_CAST")
internal fun <T> applyDispatch(callback: TransitCallback<T>, block: () -> T?) {
    CharlesDispatcher.dispatcher.execute {
        try {
            val result = block()
            AppUtils.runOnMainThread {
                callback.onSuccess(result as T)
            }
        } catch (e: TransitException) {
            AppUtils.runOnMainThread {
                callback.onFail(e)
            }
        }
    }
}
