package com.aldenor.app.utils

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** The data sources' calls run on the io scheduler and report on the main thread. */
fun Completable.applyCompletableSchedulers(): Completable =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Single<T>.applySingleSchedulers(): Single<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T : Any> io.reactivex.Observable<T>.ioToMain(): io.reactivex.Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/** A rental call, like the other data sources' calls: run on the io scheduler, reported on the main thread. */
fun <T> Single<T>.wrap(): Single<T> = applySingleSchedulers()

/** A call whose failure the caller never sees: an error completes the stream. */
fun Completable.suppressErrors(): Completable = onErrorComplete()
