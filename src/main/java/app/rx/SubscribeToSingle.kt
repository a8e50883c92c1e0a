package app.rx

import com.aldenor.app.utils.InvalidStateException
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * Subscribes with the consumer; an error of the single is a broken state and is thrown wrapped in
 * InvalidStateException (as app.result.subscribeTo does).
 */
fun <T : Any> Single<T>.subscribeToSingle(consumer: Consumer<T>): Disposable =
    subscribe(consumer) { error -> throw InvalidStateException(error) }
