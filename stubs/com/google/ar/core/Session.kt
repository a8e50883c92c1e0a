// Stand-in for ARCore's session (see ArCoreApk.kt): a device without camera images, so Earth never
// localizes. The session keeps its configuration, its camera texture and display geometry and whether
// it runs; update() on a paused session throws as ARCore does; VPS counts as available wherever it is
// asked (the stand-in has no coverage map), but Earth (with geospatial mode on) stays PAUSED, having no
// camera image, so it makes no anchor or pose. Only the members the app calls.
package com.google.ar.core

import android.content.Context
import android.media.Image
import com.google.ar.core.exceptions.NotTrackingException
import com.google.ar.core.exceptions.NotYetAvailableException
import com.google.ar.core.exceptions.SessionPausedException

class Session(@Suppress("UNUSED_PARAMETER") context: Context) {
    private var current = Config()
    private var resumed = false
    private var cameraTextureNames = IntArray(0)
    private var displayGeometry = IntArray(3)

    var earth: Earth? = null
        private set

    /** A copy of the session's configuration; [configure] applies one. */
    val config: Config
        get() = Config(current.geospatialMode, current.focusMode)

    fun configure(config: Config) {
        current = Config(config.geospatialMode, config.focusMode)
        earth = if (config.geospatialMode == Config.GeospatialMode.ENABLED) earth ?: Earth() else null
    }

    fun isGeospatialModeSupported(mode: Config.GeospatialMode): Boolean = true

    fun checkVpsAvailabilityAsync(latitude: Double, longitude: Double, callback: (VpsAvailability) -> Unit) {
        callback(VpsAvailability.AVAILABLE)
    }

    fun setCameraTextureNames(textureIds: IntArray) {
        cameraTextureNames = textureIds.copyOf()
    }

    fun setDisplayGeometry(rotation: Int, widthPx: Int, heightPx: Int) {
        displayGeometry = intArrayOf(rotation, widthPx, heightPx)
    }

    fun update(): Frame {
        if (!resumed) throw SessionPausedException()
        return Frame()
    }

    fun resume() {
        resumed = true
    }

    fun pause() {
        resumed = false
    }

    fun close() {
        resumed = false
        earth = null
    }
}

class Config(
    var geospatialMode: GeospatialMode = GeospatialMode.DISABLED,
    var focusMode: FocusMode = FocusMode.FIXED,
) {
    enum class GeospatialMode { DISABLED, ENABLED }
    enum class FocusMode { FIXED, AUTO }
}

enum class TrackingState { TRACKING, PAUSED, STOPPED }

enum class VpsAvailability { AVAILABLE, UNAVAILABLE }

/** A frame of a camera that gives no image. */
class Frame internal constructor() {
    fun acquireCameraImage(): Image = throw NotYetAvailableException()
}

class Earth internal constructor() {
    val trackingState: TrackingState = TrackingState.PAUSED

    val cameraGeospatialPose: GeospatialPose
        get() = throw NotTrackingException()

    fun createAnchor(latitude: Double, longitude: Double, altitude: Double, rotation: FloatArray): Anchor =
        throw NotTrackingException()

    fun getGeospatialPose(pose: Pose): GeospatialPose = throw NotTrackingException()
}

class Anchor private constructor(val pose: Pose, trackingState: TrackingState) {
    var trackingState = trackingState
        private set

    fun detach() {
        trackingState = TrackingState.STOPPED
    }
}

class Pose

class GeospatialPose(
    val latitude: Double,
    val longitude: Double,
    val altitude: Double,
    val horizontalAccuracy: Double,
)
