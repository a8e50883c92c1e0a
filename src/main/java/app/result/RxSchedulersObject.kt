package app.result

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Work on the io scheduler, results on the main thread.
 */
object RxSchedulers {
    /**
     * Subscribes upstream on RxJava's io pool and delivers each result on Android's main thread,
     * so callers can touch views in their callbacks.
     */
    fun <T : Any> applySchedulers(single: Single<T>): Single<T> =
        single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /**
     * The Observable twin of the Single overload, with the same thread split.
     */
    fun <T : Any> applySchedulers(observable: Observable<T>): Observable<T> =
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
