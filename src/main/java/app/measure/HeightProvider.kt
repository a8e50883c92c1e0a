package app.measure

import io.reactivex.Observable

/**
 * Provides a stream of height values.
 */
interface HeightProvider {

    /**
     * Stream of height values.
     */
    fun getHeight(): Observable<Double>
}
