/*
 * Turns a PhotoResult into a Photo whose bitmap has exactly the resolution chosen by the injected
 * SizeTransformer. It reads the original size, asks the transformer for the target, decodes
 * subsampled by the computed scale, and keeps the input's rotation. A null decode throws
 * UnableToDecodeBitmapException.
 */
package bitmap

import android.graphics.Bitmap
import io.fotoapparat.exception.UnableToDecodeBitmapException
import photo.Photo
import photo.PhotoResult

internal class ScaledBitmapProcessor(private val sizeTransformer: SizeTransformer) : (PhotoResult) -> Photo {

    override fun invoke(input: PhotoResult): Photo {

        val originalResolution = input.readSize()
        val expectedResolution = sizeTransformer(originalResolution)

        val scaleFactor = originalResolution.calculateScale(expectedResolution)

        var bitmap = input.decodeScaled(scaleFactor) ?: throw UnableToDecodeBitmapException()

        // Subsampling only shrinks by whole factors, so the decoded size usually overshoots the
        // target and needs this filtered resize.
        if (bitmap.width != expectedResolution.width || bitmap.height != expectedResolution.height) {
            bitmap = Bitmap.createScaledBitmap(
                    bitmap,
                    expectedResolution.width,
                    expectedResolution.height,
                    true
            )
        }

        return Photo(bitmap, input.rotationDegrees)
    }
}
