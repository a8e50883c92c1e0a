package app.measure

import io.reactivex.s_2

/**
 * Provides a stream of height values.
 */
interface HeightProvider {

    /**
     * Stream of height values.
     */
    fun getHeight(): s_2<Double>
}
