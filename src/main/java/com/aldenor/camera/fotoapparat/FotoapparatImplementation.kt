/*
 * Runs the camera through Fotoapparat. start puts a new CameraView into the preview, builds the
 * camera on it and ties the camera's start and stop to the owner's ON_START and ON_STOP.
 * takePicture and setTorch use the camera that the last start built, so start must come first.
 */
package com.aldenor.camera.fotoapparat

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import camera.CameraEngine
import camera.CameraEngine.BitmapResult
import com.aldenor.camera.CameraPreview
import io.fotoapparat.Fotoapparat
import io.fotoapparat.configuration.UpdateConfiguration
import io.fotoapparat.selector.off
import io.fotoapparat.selector.torch
import io.fotoapparat.view.CameraView
import io.reactivex.Single

/**
 * The camera engine on Fotoapparat: the camera runs while the lifecycle owner is started.
 */
internal class FotoapparatImplementation : CameraEngine {
    private var fotoapparat: Fotoapparat? = null

    override fun start(context: Context, lifecycleOwner: LifecycleOwner, preview: CameraPreview, onError: (Throwable) -> Unit) {
        val cameraView = CameraView(context)
        // Clears any earlier view, so only one camera view fills the preview.
        preview.removeAllViews()
        preview.addView(cameraView)
        val camera = Fotoapparat.with(context).into(cameraView).cameraErrorCallback { onError(it) }.build()
        fotoapparat = camera
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> camera.start()
                Lifecycle.Event.ON_STOP -> camera.stop()
                else -> Unit
            }
        })
    }

    /**
     * Called before start, this fails at requireNotNull. A null photo becomes an error, and the
     * photo's rotation is passed on negated.
     */
    override fun takePicture(context: Context): Single<BitmapResult> = Single.create { emitter ->
        requireNotNull(fotoapparat).takePicture().toBitmap().whenAvailable { photo ->
            if (photo == null) emitter.onError(IllegalStateException("No picture taken"))
            else emitter.onSuccess(BitmapResult(photo.bitmap, -photo.rotationDegrees.toFloat()))
        }
    }

    override fun setTorch(enabled: Boolean) {
        // Does nothing before start, while the camera is still null.
        fotoapparat?.updateConfiguration(UpdateConfiguration(flashMode = if (enabled) torch() else off()))
    }
}
