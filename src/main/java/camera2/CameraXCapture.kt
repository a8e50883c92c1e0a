/*
 * Drives the CameraX back camera. start places a new PreviewView in the given container and, once
 * the process camera provider is ready on the main thread, binds preview and still-capture use
 * cases to the lifecycle owner. The bound ImageCapture and Camera are kept in fields, so
 * takePicture and setTorch rely on that binding having finished. Each capture is delivered as a
 * Single that emits the decoded bitmap with a rotation angle, or the capture error.
 */
package camera2

import android.content.Context
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import camera.CameraEngine
import camera.CameraEngine.BitmapResult
import com.aldenor.camera.CameraPreview
import io.reactivex.Single
import io.reactivex.SingleEmitter

internal class CameraXCapture : CameraEngine {
    private var imageCapture: ImageCapture? = null

    private var camera: Camera? = null

    override fun takePicture(context: Context): Single<BitmapResult> {
        // If imageCapture is still null, requireNotNull throws inside create, so the Single fails
        // with IllegalArgumentException instead of throwing to the caller.
        return Single.create { emitter: SingleEmitter<BitmapResult> ->

            requireNotNull(imageCapture).takePicture(
                ContextCompat.getMainExecutor(context),
                ImageCaptureCallback(emitter)
            )
        }
    }

    override fun setTorch(enabled: Boolean) {
        // Before any binding there is no camera, so the request is dropped.
        if (camera == null) return
        // The torch is only switched when the bound camera reports a flash unit; otherwise the
        // call does nothing.
        if (camera!!.cameraInfo.hasFlashUnit()) {
            camera!!.cameraControl.enableTorch(enabled)
        }
    }

    override fun start(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        previewView: CameraPreview,
        onError: (Throwable) -> Unit
    ) {
        val cameraxPreview = PreviewView(context)
        // Clearing the container first leaves only the newest PreviewView when start runs again.
        previewView.removeAllViews()
        previewView.addView(cameraxPreview)

        val cameraProviderFuture =
            ProcessCameraProvider.getInstance(context)

        cameraProviderFuture.addListener({
            try {
                // Failures from obtaining the provider or binding use cases are passed to onError
                // rather than escaping the listener.
                val cameraProvider = cameraProviderFuture.get() as ProcessCameraProvider
                bindUseCases(cameraProvider, cameraxPreview, lifecycleOwner)
            } catch (e: Exception) {
                onError(e)
            }
        }, ContextCompat.getMainExecutor(context))
    }

    private fun bindUseCases(
        cameraProvider: ProcessCameraProvider,
        cameraxPreview: PreviewView,
        lifecycleOwner: LifecycleOwner
    ) {
        val preview = Preview.Builder().build()
        preview.setSurfaceProvider(cameraxPreview.surfaceProvider)

        val cameraSelector: CameraSelector = CameraSelector.Builder()
            .requireLensFacing(CameraSelector.LENS_FACING_BACK)
            .build()

        // Each bind replaces the previous ImageCapture, so later pictures use the latest binding.
        imageCapture = ImageCapture.Builder().build()

        camera = cameraProvider.bindToLifecycle(
            lifecycleOwner, cameraSelector, preview, imageCapture
        )
    }

    private class ImageCaptureCallback(private val emitter: SingleEmitter<BitmapResult>) :
        ImageCapture.OnImageCapturedCallback() {

        override fun onError(exception: ImageCaptureException) {
            emitter.onError(exception)
        }

        /**
         * use closes the ImageProxy once the bitmap is built, even if decoding throws.
         */
        override fun onCaptureSuccess(image: ImageProxy) {
            image.use {
                val bitmap = image.toBitmap()
                // The reported rotation is negated, so 90 degrees yields -90f.
                val degreesRotated = -image.imageInfo.rotationDegrees.toFloat()

                emitter.onSuccess(BitmapResult(bitmap, degreesRotated))
            }
        }
    }
}
