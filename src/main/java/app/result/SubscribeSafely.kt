package app.result

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import timber.log.Timber

/** Hands each item of [source] to [onNext]; an error ends the subscription and is logged. */
fun <T : Any> subscribeSafely(source: Observable<T>, onNext: (T) -> Unit): Disposable =
    source.subscribe({ onNext(it) }, { Timber.e(it) })
