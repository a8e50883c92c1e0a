package com.aldenor.app.ui.map

import com.aldenor.app.utils.ErrorLogger
import io.reactivex.functions.Consumer

/**
 * Consumer that passes location errors to [ErrorLogger].
 */
private object LocationErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        // Only logs the error; the stream that emitted it has already terminated.
        ErrorLogger.log(t, "Location error is handled in a single place")
    }
}
