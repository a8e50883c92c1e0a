/*
 * Adapts a slider value store to the height control and provider interfaces, forwarding set,
 * observe and clear calls straight to it with no state of its own.
 */
package app.height

import io.reactivex.Observable
import layout.HeightControl
import app.measure.HeightProvider
import slider.state.SliderValueStore

class HeightStore(
    private val dataSource: SliderValueStore
) : HeightControl, HeightProvider {
    override fun setHeight(height: Double) {
        dataSource.setValue(height)
    }

    override fun getHeight(): Observable<Double> = dataSource.observeValue()

    /**
     * Clearing delegates to the store's reset.
     */
    override fun clear() {
        dataSource.reset()
    }
}
