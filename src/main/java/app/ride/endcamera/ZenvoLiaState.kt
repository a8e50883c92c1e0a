package app.ride.endcamera

import com.aldenor.shell.model.ZenvoLiaLocation
import com.aldenor.shell.model.ZenvoLiaLocationResult
import com.aldenor.shell.model.Location

/**
 * Manages the state related to the camera task during the ride ending process.
 */
class ZenvoLiaState {

    /**
     * Only a Success result yields a camera location; None is the starting and reset value.
     */
    var result: ZenvoLiaLocationResult = ZenvoLiaLocationResult.None
    var cameraActive: Boolean = false
    var location: Location? = null
    var isFantasmoEnabled: Boolean = false

    /**
     * Clears the result and camera flag, but keeps location, so the last known position survives a
     * reset.
     */
    fun reset() {
        result = ZenvoLiaLocationResult.None
        cameraActive = false
    }

    /**
     * Returns null for any result other than Success.
     */
    fun getCameraLocation(): ZenvoLiaLocation? {
        return (result as? ZenvoLiaLocationResult.Success)?.zenvoLiaLocation
    }
}
