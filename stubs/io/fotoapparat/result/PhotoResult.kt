// Part of the Fotoapparat stand-in (see io/fotoapparat/Fotoapparat.kt): a taken picture is the
// blank image of the preview, at the preview resolution; none while the camera is stopped.
package io.fotoapparat.result

import android.graphics.Bitmap
import io.fotoapparat.parameter.Resolution

class BitmapPhoto(val bitmap: Bitmap, val rotationDegrees: Int)

class PendingResult<T>(private val value: () -> T?) {
    fun whenAvailable(callback: (T?) -> Unit) = callback(value())
}

class PhotoResult(private val size: Resolution?) {
    fun toBitmap(): PendingResult<BitmapPhoto> = PendingResult {
        size?.let { BitmapPhoto(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888), 0) }
    }
}
