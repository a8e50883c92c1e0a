package extensions

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

/** Calls [onNext] with each value of the stream (RxJava 3, as the payment flows' relays are). */
fun <T : Any> Observable<T>.observe(onNext: (T) -> Unit): Disposable = subscribe { onNext(it) }
