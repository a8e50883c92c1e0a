/*
 * Extension helpers that run RxJava 2 work on the io scheduler and deliver results on the Android
 * main thread. The subscribeOnIo variants choose where subscription and upstream work run. The
 * observeOnMain variants choose where later callbacks run. applyRxSchedulers chains the two in
 * that order.
 */
package app.result

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Only operators and subscribers added after this call run on the main thread; earlier steps keep
 * their own thread.
 */
inline fun Completable.observeOnMain(): Completable {
  return observeOn(AndroidSchedulers.mainThread())
}

inline fun <T : Any> io.reactivex.Maybe<T>.observeOnMain(): io.reactivex.Maybe<T> {
  return observeOn(AndroidSchedulers.mainThread())
}

inline fun <T : Any> Observable<T>.observeOnMain(): Observable<T> {
  return observeOn(AndroidSchedulers.mainThread())
}

inline fun <T : Any> io.reactivex.Single<T>.observeOnMain(): io.reactivex.Single<T> {
  return observeOn(AndroidSchedulers.mainThread())
}

inline fun Completable.subscribeOnIo(): Completable {
  return subscribeOn(Schedulers.io())
}

inline fun <T : Any> io.reactivex.Maybe<T>.subscribeOnIo(): io.reactivex.Maybe<T> {
  return subscribeOn(Schedulers.io())
}

inline fun <T : Any> Observable<T>.subscribeOnIo(): Observable<T> {
  return subscribeOn(Schedulers.io())
}

inline fun <T : Any> io.reactivex.Single<T>.subscribeOnIo(): io.reactivex.Single<T> {
  return subscribeOn(Schedulers.io())
}

/**
 * Work on the io scheduler, results on the main thread.
 */
fun <T : Any> io.reactivex.Single<T>.applyRxSchedulers(): io.reactivex.Single<T> =
  subscribeOnIo().observeOnMain()

/**
 * Completable counterpart of the Single version; Maybe and Observable have no combined helper
 * here.
 */
fun Completable.applyRxSchedulers(): Completable = subscribeOnIo().observeOnMain()
