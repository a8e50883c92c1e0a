/*
 * Sets, clears and observes a height value as a stream of doubles.
 */
package layout

import io.reactivex.Observable

interface HeightControl {
    fun setHeight(height: Double)
    fun clear()
    fun getHeight(): Observable<Double>
}
