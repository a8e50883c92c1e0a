package com.aldenor.app.utils

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

/** The data sources' api calls: run on the io scheduler, reported on the main thread. */
object ObservableUtils {
    fun <T> apiCall(single: Single<T>): Single<T> = single.applySingleSchedulers()

    /** A screen's stream, reported on the main thread. */
    fun <T : Any> toMain(observable: Observable<T>): Observable<T> = observable.uiObserve()
}

/** Reports the stream on the main thread, where the screen shows it. */
fun <T : Any> Observable<T>.uiObserve(): Observable<T> = observeOn(AndroidSchedulers.mainThread())
