package app.result

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * Logs a caught error with a note of where it was caught.
 */
fun logError(throwable: Throwable, message: String) = ErrorLogger.logError(throwable, message)

/**
 * Runs [onNext] for each item; an error ends the stream and is logged.
 */
fun <T : Any> Observable<T>.subscribeNext(onNext: (T) -> Unit): Disposable =
    subscribe(onNext) { logError(it, "subscribeNext") }

/**
 * Runs the work with no one waiting on it; an error is logged.
 */
fun Completable.subscribeAndForget(): Disposable =
    subscribe({}, { logError(it, "subscribeAndForget") })

/**
 * Runs [onNext] for each item; an error ends the stream and is logged instead of reaching RxJava's handler.
 */
fun <T : Any> Observable<T>.subscribeSafely(onNext: (T) -> Unit): Disposable =
    subscribe(onNext) { logError(it, "subscribeSafely") }

/**
 * Subscribes for the side effects upstream; an error ends the stream and is logged.
 */
fun <T : Any> Observable<T>.subscribeWithDefaults(): Disposable =
    subscribe({}, { logError(it, "subscribeWithDefaults") })
