/*
 * Delivers camera preview frames to FrameCallback listeners through the camera's buffer-based
 * preview callback. setCallback swaps the listener set, then either starts delivery with one
 * buffer sized for the current preview or stops it. Each frame is handed to executor(), where the
 * listeners run under the callbacks lock, and the buffer is then given back to the camera.
 */
package app.camera

import android.hardware.Camera
import dimensions.PreviewResolution
import executors.executor
import imaging.PixelFormat

internal class CameraFrameSource(
    private val camera: Camera,
) {
    private val callbacks = LinkedHashSet<FrameCallback>()

    /**
     * Set only when a buffer is allocated; notifyListeners fails through checkNotNull if a frame
     * arrives before that.
     */
    private var previewSize: PreviewResolution? = null

    var format: PixelFormat = PixelFormat.Nv21

    fun setCallback(callback: FrameCallback?) {
        // Cleared first so that a new callback replaces earlier ones rather than joining them.
        clearCallbacks()
        if (callback == null) {
            stopFrameCallbacks()
        } else {
            addCallback(callback)
            startFrameCallbacks()
        }
    }

    private fun clearCallbacks() {
        synchronized(callbacks) {
            callbacks.clear()
        }
    }

    private fun addCallback(callback: FrameCallback) {
        synchronized(callbacks) {
            callbacks.add(callback)
        }
    }

    private fun startFrameCallbacks() {
        addBuffer(camera)
        camera.setPreviewCallbackWithBuffer { data, _ ->
            scheduleFrame(data)
        }
    }

    private fun stopFrameCallbacks() {
        camera.setPreviewCallbackWithBuffer(null)
    }

    private fun addBuffer(camera: Camera) {
        val cameraParams = camera.parameters
        val callbackBuffer = allocateBuffer(cameraParams)
        camera.addCallbackBuffer(callbackBuffer)
    }

    private fun allocateBuffer(cameraParams: Camera.Parameters): ByteArray {
        verifyFormat(cameraParams)
        previewSize = PreviewResolution(cameraParams.previewSize.width, cameraParams.previewSize.height)
        return ByteArray(cameraParams.previewSize.frameByteCount())
    }

    private fun scheduleFrame(data: ByteArray) {
        executor()
            .execute {
                synchronized(callbacks) {
                    notifyListeners(data)
                }
            }
    }

    private fun notifyListeners(data: ByteArray) {
        val size = requirePreviewSize()
        val frame = Frame(size, data, format.value())
        callbacks.forEach { callback -> callback(frame) }
        // With buffer-based preview callbacks the camera fills only queued buffers, so skipping
        // this would stall delivery once the queued buffers are used.
        returnBuffer(frame)
    }

    private fun requirePreviewSize(): PreviewResolution =
        checkNotNull(previewSize) { "previewSize is null. Frame was not added?" }

    private fun returnBuffer(frame: Frame) {
        camera.addCallbackBuffer(frame.buffer)
    }
}
