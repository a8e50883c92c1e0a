package app.result

import com.aldenor.app.utils.InvalidStateException
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * Subscribes with onNext; an error of the stream is a broken state and is thrown wrapped in
 * InvalidStateException.
 */
fun <T : Any> Observable<T>.subscribeTo(onNext: (T) -> Unit): Disposable =
    subscribe(onNext) { error -> throw InvalidStateException(error) }

/**
 * Subscribes with onNext; an error of the stream goes to onError, which tells the user.
 */
fun <T : Any> Observable<T>.subscribeToObservableAndToast(
    onNext: (T) -> Unit,
    onError: (Throwable) -> Unit,
): Disposable = subscribe(onNext, onError)
