/*
 * Tears down a photo routine: swaps in a no-op focal point listener, releases the orientation
 * sensor, then stops, closes and releases the camera session.
 */
package camera.orientation

import capture.CameraSession
import capture.PhotoRoutine
import sensors.OrientationSensor
import support.Releaser

fun PhotoRoutine.attachOrientation(orientationSensor: OrientationSensor) {
    // focal point updates are ignored
    focalPointAware?.setFocalPointListener { }

    Releaser.release(orientationSensor)
    resetCamera(cameraSession)
}

fun PhotoRoutine.resetCamera(cameraDevice: CameraSession) {
    cameraDevice.stopPreview()
    cameraDevice.close()
    release()
}
