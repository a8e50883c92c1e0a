// Stand-in for the Fotoapparat camera library (not served): a camera is a device, so this one
// stands in for it. It keeps the configuration it is given and, while started, hands each frame
// processor the image of its preview: a blank (black) frame at its one preview resolution. Only
// the members the app calls are here, named as its callers name them.
package io.fotoapparat

import android.content.Context
import io.fotoapparat.configuration.UpdateConfiguration
import io.fotoapparat.exception.camera.CameraException
import io.fotoapparat.log.Logger
import io.fotoapparat.parameter.LensPosition
import io.fotoapparat.parameter.Resolution
import io.fotoapparat.parameter.ScaleType
import io.fotoapparat.preview.Frame
import io.fotoapparat.selector.Selector
import io.fotoapparat.view.CameraRenderer

class Fotoapparat private constructor(
    private val renderer: CameraRenderer?,
    private val frameProcessor: ((Frame) -> Unit)?,
) {
    var configuration = UpdateConfiguration()
        private set
    var isStarted = false
        private set

    fun start() {
        isStarted = true
        frameProcessor?.invoke(Frame(PREVIEW, ByteArray(PREVIEW.width * PREVIEW.height * 3 / 2), 0))
    }

    fun stop() {
        isStarted = false
    }

    fun takePicture() = io.fotoapparat.result.PhotoResult(if (isStarted) PREVIEW else null)

    fun updateConfiguration(configuration: UpdateConfiguration) {
        this.configuration = configuration
    }

    class Builder internal constructor(private val context: Context) {
        private var renderer: CameraRenderer? = null
        private var frameProcessor: ((Frame) -> Unit)? = null

        fun into(renderer: CameraRenderer) = apply { this.renderer = renderer }
        fun previewScaleType(scaleType: ScaleType) = this
        fun lensPosition(selector: Selector<LensPosition>) = this
        fun logger(logger: Logger) = this
        fun cameraErrorCallback(callback: (CameraException) -> Unit) = this
        fun frameProcessor(processor: (Frame) -> Unit) = apply { frameProcessor = processor }
        fun build() = Fotoapparat(renderer, frameProcessor)
    }

    companion object {
        /** The stand-in camera's one preview resolution. */
        val PREVIEW = Resolution(640, 480)

        fun with(context: Context) = Builder(context)
    }
}
