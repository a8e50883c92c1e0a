package app.orientation

import android.content.Context
import android.view.OrientationEventListener

/**
 * @private
 * Wrapper for Android's [OrientationEventListener].
 */
internal open class RotationListener(
        context: Context) : OrientationEventListener(context) {
    lateinit var orientationChanged: (degrees: Int) -> Unit

    /**
     * @param [degrees] Roundabout angle in degrees.
     */
    override fun onOrientationChanged(degrees: Int) {
        // Events are forwarded only while orientation can be detected. orientationChanged must be
        // assigned before enable() or invoking it throws.
        if (canDetectOrientation()) {
            orientationChanged.invoke(degrees)
        }
    }
}
