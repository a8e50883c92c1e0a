package com.aldenor.app.ui.map

import app.result.ErrorLogger
import io.reactivex.functions.Consumer

/**
 * Consumer that passes location errors to [ErrorLogger].
 */
private object LocationErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        // Only logs the error; the stream that emitted it has already terminated.
        ErrorLogger.logError(t, "Location error is handled in a single place")
    }
}
