package com.aldenor.app.utils

import io.reactivex.Single

/** The data sources' api calls: run on the io scheduler, reported on the main thread. */
object ObservableUtils {
    fun <T> apiCall(single: Single<T>): Single<T> = single.applySingleSchedulers()
}
