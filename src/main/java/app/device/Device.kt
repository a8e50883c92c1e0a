package app.device

import android.content.Context
import android.view.WindowManager
import app.orientation.Orientation
import app.orientation.toOrientation

/**
 * @private
 * The device whose screen rotation the orientation manager reads.
 */
internal open class Device(private val context: Context) {

    /**
     * @return Rotation of the screen from its natural orientation.
     */
    open fun currentOrientation(): Orientation {
        @Suppress("DEPRECATION")
        val rotation = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation
        return (rotation * 90).toOrientation()
    }
}
