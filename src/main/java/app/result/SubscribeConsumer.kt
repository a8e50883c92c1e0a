package app.result

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/** Subscribes [onNext] to each item. */
fun <T : Any> Observable<T>.subscribeConsumer(onNext: (T) -> Unit): Disposable = subscribe { onNext(it) }
