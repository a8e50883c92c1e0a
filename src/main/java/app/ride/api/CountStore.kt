/*
 * Contract for setting a count and observing it as an Observable.
 */
package app.ride.api

import io.reactivex.Observable

interface CountStore {

  fun setCount(count: Int)

  fun observeCount(): Observable<Int>
}
