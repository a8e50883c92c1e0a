/*
 * Assembles a Fotoapparat session that previews the back camera center-cropped in the given view,
 * logs to logcat and sends camera errors to CameraErrorLogger; nothing runs until the returned
 * controller's start.
 */
package app.qrscanner.camera

import androidx.fragment.app.FragmentActivity
import app.qrscanner2.CameraErrorLogger
import app.resources2.CameraOrientation
import imaging.size
import io.fotoapparat.Fotoapparat
import io.fotoapparat.log.logcat
import io.fotoapparat.log.loggers
import io.fotoapparat.parameter.ScaleType
import io.fotoapparat.selector.back
import io.fotoapparat.view.CameraView
import java.nio.ByteBuffer

/** Builds the Compose scanner's back camera into its view; each frame goes to the decoder of [disposables]. */
object CameraControllerFactory {
    fun create(activity: FragmentActivity, cameraView: CameraView, disposables: DisposableManager): CameraController =
        CameraController(
            Fotoapparat.with(activity)
                .into(cameraView)
                .previewScaleType(ScaleType.CenterCrop)
                .lensPosition(back())
                .logger(loggers(logcat()))
                .cameraErrorCallback(CameraErrorLogger)
                .frameProcessor { frame ->
                    val orientation = CameraOrientation.getCameraOrientation("0", activity, false)
                    // ByteBuffer.wrap shares the frame's byte array rather than copying it, and
                    // the orientation is looked up again for every frame before the size is built.
                    disposables.decoder.process(
                        buffer = ByteBuffer.wrap(frame.image),
                        size = size(frame.size.width, frame.size.height, orientation)
                    )
                }.build()
        )
}
