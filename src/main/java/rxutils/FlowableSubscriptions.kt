package rxutils

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.functions.Consumer

/**
 * Subscribes to each item; an error is not expected on these streams and is thrown.
 */
fun <T : Any> Flowable<T>.subscribeFlowable(onNext: Consumer<in T>): Disposable =
    subscribe(onNext, Consumer { throw OnErrorNotImplementedException(it) })
