/*
 * Contract for a source that exposes a running integer count as an Rx Observable.
 */
package app.timer

import io.reactivex.Observable

interface CountSource {
    fun observeCount(): Observable<Int>
}
