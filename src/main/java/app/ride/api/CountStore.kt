package app.ride.api

import io.reactivex.s_2

/**
 * Pairs a setter with an observable stream of the count.
 */
interface CountStore {

  fun setCount(count: Int)

  fun observeCount(): s_2<Int>
}
