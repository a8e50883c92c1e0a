/*
 * Turns raw degree readings from a RotationListener into OrientationState updates. The init block
 * installs a handler on that listener which rounds each reading to a right angle, pairs it with
 * the device's current screen orientation, and forwards the pair only when it differs from the
 * stored state. startListening must run before any reading arrives, because the handler calls the
 * lateinit listener.
 */
package app.orientation

import android.content.Context
import app.device.Device

/**
 * @private
 * Monitors the device's orientation and delivers it to a [listener].
 */
internal open class OrientationManager(
        private val rotationListener: RotationListener,
        private val device: Device) {
    constructor(
            context: Context,
            device: Device)
            : this(RotationListener(context), device)

    private val orientationChangedHandler: (degrees: Int) -> Unit

    private lateinit var listener: (OrientationState) -> Unit

    // Initial state until the first orientation change arrives.
    open var state: OrientationState = OrientationState(
            deviceOrientation = Orientation.Flipped.Zero,
            screenOrientation = device.currentOrientation())

    init {
        // A reading of 100 gives 100 % 90 = 10, not above 45, so it rounds to 90
        // (Upright.Quarter); 350 gives 80, so it rounds to (3 + 1) * 90 = 360, which wraps to 0
        // (Flipped.Zero).
        orientationChangedHandler = { degrees: Int ->
            val roundedOrientationDegrees = degrees.roundToRightAngle()
            val orientation = roundedOrientationDegrees.toOrientation()
            val nextState = OrientationState(
                    deviceOrientation = orientation,
                    screenOrientation = device.currentOrientation())
            if (nextState != state) {
                // The new state is stored before the callback runs, so a repeated identical
                // reading is not delivered twice.
                state = nextState
                listener.invoke(nextState)
            }
        }

        rotationListener.orientationChanged = orientationChangedHandler
    }

    open fun startListening(listener: (OrientationState) -> Unit) {
        this.listener = listener
        rotationListener.enable()
    }

    open fun stopListening() = rotationListener.disable()
}
