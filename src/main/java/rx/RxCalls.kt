package rx

import com.jakewharton.rxrelay2.Relay
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import timber.log.Timber

/** Feeds every item of [source] into [relay] until the returned subscription is disposed. */
fun <T : Any> mergeWith(source: Observable<T>, relay: Relay<T>): Disposable = source.subscribe(relay)

/** Runs the completable; a failure is logged instead of reaching the error handler of RxJava. */
fun Completable.subscribeSafely(): Disposable = subscribe({}, { Timber.e(it) })
