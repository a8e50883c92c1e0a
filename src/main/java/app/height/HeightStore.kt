package app.height

import io.reactivex.s_2
import layout.HeightControl
import app.measure.HeightProvider
import slider.state.SliderValueStore

/**
 * Holds no state itself; every read, write and clear goes through the slider store.
 */
class HeightStore(
    private val dataSource: SliderValueStore
) : HeightControl, HeightProvider {
    override fun setHeight(height: Double) {
        dataSource.value = height
    }

    /**
     * Height values come from the store's stream, including values set through setHeight.
     */
    override val height: s_2<Double>
        get() = dataSource.observeValue

    override fun clear() {
        dataSource.reset()
    }
}
