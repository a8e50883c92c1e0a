package com.aldenor.ui.util

import androidx.viewpager.widget.ViewPager
import io.reactivex.Observable
import io.reactivex.functions.Consumer

/** Sends one signal on a relay that carries no value. */
fun Consumer<Unit>.trigger() = accept(Unit)

fun Consumer<Unit>.emit() = accept(Unit)

fun Consumer<Unit>.track() = accept(Unit)

object AnalyticsHelper {

    fun track(signal: Consumer<Unit>) = signal.accept(Unit)

    fun send(signal: Consumer<Unit>) = signal.accept(Unit)

    fun emit(signal: Consumer<Unit>) = signal.accept(Unit)
}

/** The current page, then the position of each page selected; the listener goes with the subscription. */
fun ViewPager.pageChanges(): Observable<Int> = Observable.create { emitter ->
    emitter.onNext(currentItem)
    val listener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) = emitter.onNext(position)
    }
    addOnPageChangeListener(listener)
    emitter.setCancellable { removeOnPageChangeListener(listener) }
}
