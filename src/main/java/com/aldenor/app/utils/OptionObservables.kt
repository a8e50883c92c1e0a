package com.aldenor.app.utils

import app.option.Option
import app.option.Some
import io.reactivex.Observable

/** The values that are there: each Some's value; None is left out. */
fun <T : Any> Observable<Option<T>>.ignoreNulls(): Observable<T> =
    ofType(Some::class.java).map { @Suppress("UNCHECKED_CAST") (it as Some<T>).value }
