package camera

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.LifecycleOwner
import com.aldenor.camera.CameraPreview
import io.reactivex.Single

/**
 * Camera backend abstraction; takePicture and setTorch assume start has already bound a preview.
 */
internal interface CameraEngine {
  /**
   * @param context The current [Context] from the Android OS.
   * @param lifecycleOwner The current [LifecycleOwner] from the Android OS.
   * @param preview The [CameraPreview] that will display capture frames.
   * @param onError Lambda to be run if an error occurs at startup.
   */
  fun start(context: Context, lifecycleOwner: LifecycleOwner, preview: CameraPreview, onError: (Throwable) -> Unit)

  /**
   * Takes a snapshot of the stream of image data provided to the [CameraPreview] given in the
   * [start] method.
   *
   * @param context The current [Context] from the Android OS.
   * @return A [BitmapResult] with the snapshot's [Bitmap], as well as the rotation required to
   * display it with the camera's display rotation / orientation.
   */
  fun takePicture(context: Context): Single<BitmapResult>

  /**
   * Switches the flash torch on or off for the running camera.
   */
  fun setTorch(enabled: Boolean)

  /**
   * @param bitmap The snapshot [Bitmap].
   * @param rotationDegreesCcw The rotation required to display the snapshot with the camera's
   * display rotation / orientation.
   */
  data class BitmapResult(val bitmap: Bitmap, val rotationDegreesCcw: Float)
}
