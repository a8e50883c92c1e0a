/*
 * Sends three camera capture analytics events: started, successful and unsuccessful. Each event
 * carries the user location, the camera library's name, the capture source's tracking id and the
 * ride's vehicle. The three methods build these attributes the same way and differ only in the
 * event name. A null ride is passed to setVehicle as it is.
 */
package camera

import app.camera4.AnalyticsScreen
import com.aldenor.shell.model.Vehicle

/**
 * Describes camera capture analytics events.
 */
internal class CameraAnalytics : AnalyticsScreen() {

  override val screenName = "Usage"

  fun trackCaptureStarted(
    source: CaptureSource,
    library: EngineType,
    ride: Vehicle?
  ) {
    track("Capture Camera Image Started") {
      setUserLocation(locationTracker.getUserLocation())
      putExtra(PARAM_LIBRARY_NAME, library.libraryName)
      putExtra(PARAM_SOURCE, source.trackingId)
      setVehicle(ride)
    }
  }

  fun trackCaptureSuccess(
    source: CaptureSource,
    library: EngineType,
    ride: Vehicle?
  ) {
    track("Capture Camera Image - Successful") {
      setUserLocation(locationTracker.getUserLocation())
      putExtra(PARAM_LIBRARY_NAME, library.libraryName)
      putExtra(PARAM_SOURCE, source.trackingId)
      setVehicle(ride)
    }
  }

  fun trackCaptureFailure(
    source: CaptureSource,
    library: EngineType,
    ride: Vehicle?
  ) {
    track("Capture Camera Image - Unsuccessful") {
      setUserLocation(locationTracker.getUserLocation())
      putExtra(PARAM_LIBRARY_NAME, library.libraryName)
      putExtra(PARAM_SOURCE, source.trackingId)
      setVehicle(ride)
    }
  }

  /**
   * Maps each engine to the name sent under the "library" key. The when covers both EngineType
   * values with no else branch, so a new engine type cannot compile until it gets a name here.
   */
  private val EngineType.libraryName
    get() = when (this) {
      EngineType.FOTOAPPARAT -> "fotoapparat"
      EngineType.CAMERA_X -> "camerax"
    }

  /**
   * Each trackingId is the value sent under the "source" key.
   */
  enum class CaptureSource(
    val trackingId: String
  ) {
    MANDATORY_END_OF_RIDE_PICTURE(
      trackingId = "mandatory_end_of_ride_picture"
    ),
    AFTER_RIDE_PICTURE(
      trackingId = "after_ride_picture"
    )
  }

  /**
   * The attribute keys shared by all three events.
   */
  companion object {
    private const val PARAM_LIBRARY_NAME = "library"
    private const val PARAM_SOURCE = "source"
  }
}
