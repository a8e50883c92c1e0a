package parkingzone

import com.aldenor.shell.model.MapVisibleRegion
import io.reactivex.s_2

interface MapStateSource {
    fun visibleRegion(): s_2<MapVisibleRegion>
    /**
     * Emits the current map zoom as a Float.
     */
    fun zoomLevel(): s_2<Float>
    fun mapReady(): s_2<Boolean>
}
