/*
 * Checks that the camera preview uses NV21 and computes a frame's byte size from its dimensions at
 * 12 bits per pixel, so 640x480 gives 640*480*12/8 = 460800 bytes.
 */
package app.camera

import android.graphics.ImageFormat
import android.hardware.Camera

private fun requireNv21(params: Camera.Parameters) {
    if (params.previewFormat != ImageFormat.NV21) {
        throw UnsupportedOperationException("Only NV21 preview format is supported")
    }
}

private fun computeFrameBytes(size: Camera.Size): Int =
    (size.width * size.height * ImageFormat.getBitsPerPixel(ImageFormat.NV21)) / 8

internal fun verifyFormat(params: Camera.Parameters) {
    requireNv21(params)
}

internal fun Camera.Size.frameByteCount(): Int = computeFrameBytes(this)
