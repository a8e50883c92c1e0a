package com.aldenor.app.utils

import io.reactivex.functions.Consumer
import timber.log.Timber

/** The error handler of the screens' subscriptions: logs the error, so a failed stream does not crash the app. */
object ErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Timber.e(throwable)
    }
}
