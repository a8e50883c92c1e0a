/*
 * Creates an hk0.a bound to the given CameraView with CenterCrop scaling. The .c lambda only logs
 * its argument through Timber. The .d lambda turns each value it receives into a ByteBuffer plus
 * FrameMetadata and passes both to the BarcodeScanningProcessor.
 */
package app.camera3

import androidx.fragment.app.FragmentActivity
import barcode.BarcodeScanningProcessor
import app.resources2.CameraOrientation
import il0.g_2
import io.fotoapparat.view.CameraView
import java.nio.ByteBuffer
import app.logging4.e
import vision.FrameMetadata

object BarcodeScannerFactory {

    fun createScanner(
        activity: FragmentActivity,
        cameraView: CameraView,
        barcodeScanningProcessor: BarcodeScanningProcessor
    ): hk0.a {

        return hk0.a.i.a(activity)
            .e(cameraView)
            .i(vk0.g_2.CenterCrop)
            .g(g_2.a())
            .h(e.b(e.a()))
            .c {
                timber.log.Timber.d(it)
            }
            .d {
                // This is looked up again on every .d call, and the result goes into FrameMetadata
                // next to two fields of it.b().
                val cameraId = CameraOrientation.getCameraOrientation("0", activity, false)
                val metadata = FrameMetadata(
                    it.b().b,
                    it.b().c,
                    cameraId
                )

                barcodeScanningProcessor.process(ByteBuffer.wrap(it.a()), metadata)
            }.a()
    }
}
