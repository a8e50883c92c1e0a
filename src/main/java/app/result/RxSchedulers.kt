package app.result

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

inline fun Completable.observeOnMainCompletable(): Completable {
  return z(AndroidSchedulers.mainThread())
}

inline fun <T : Any> io.reactivex.m_2<T>.observeOnMainMaybe(): io.reactivex.m_2<T> {
  return u(AndroidSchedulers.mainThread())
}

/**
 * Only operators and subscribers after this call move to the main thread; work placed above it
 * keeps its own scheduler.
 */
inline fun <T : Any> Observable<T>.observeOnMainObservable(): Observable<T> {
  return observeOn(AndroidSchedulers.mainThread())
}

inline fun <T : Any> io.reactivex.b0<T>.observeOnMainSingle(): io.reactivex.b0<T> {
  return J(AndroidSchedulers.mainThread())
}

inline fun Completable.subscribeOnIoCompletable(): Completable {
  return F(Schedulers.c())
}

inline fun <T : Any> io.reactivex.m_2<T>.subscribeOnIoMaybe(): io.reactivex.m_2<T> {
  return y(Schedulers.c())
}

/**
 * Placement in the chain does not matter: the subscription, and so upstream work, starts on this
 * scheduler, and the first subscribeOn wins.
 */
inline fun <T : Any> Observable<T>.subscribeOnIoObservable(): Observable<T> {
  return subscribeOn(Schedulers.c())
}

inline fun <T : Any> io.reactivex.b0<T>.subscribeOnIoSingle(): io.reactivex.b0<T> {
  return R(Schedulers.c())
}
