package app.resources2

import io.reactivex.Observable
import io.reactivex.ObservableSource
import com.jakewharton.rxrelay2.Relay

/**
 * Merge this observable with all of [observables].
 */
fun <T : Any> Observable<T>.mergeWithSources(observables: Iterable<ObservableSource<out T>>): Observable<T> =
    mergeWith(Observable.merge(observables))

/**
 * Emit a Unit event on this relay.
 *
 * Use this when you want to signal an event without carrying data
 * (e.g. button taps, loaded signals).
 */
fun Relay<Unit>.emitUnit() {
    // Unit is the only value, so subscribers react to the event rather than to any data.
    this.accept(Unit)
}
