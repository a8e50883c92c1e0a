/*
 * Decodes a photo's encoded bytes in two passes. readSize reads only the header dimensions.
 * calculateScale takes the smaller of the width and height ratios to the desired resolution.
 * decodeScaled then decodes again, using that ratio truncated to an integer sample size. Both
 * passes go through decodeBytes, which reads the whole byte array.
 */
package bitmap

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import photo.PhotoResult
import resolution.PreviewResolution
import kotlin.math.min

internal typealias SampleSize = Int
internal typealias Scale = Float

internal fun PhotoResult.readSize(): PreviewResolution = readBounds()

internal fun PreviewResolution.calculateScale(desiredResolution: PreviewResolution): Scale =
        computeScale(this, desiredResolution)

internal fun PhotoResult.decodeScaled(scale: Scale): Bitmap? = decodeSampled(scale)

private fun PhotoResult.decodeSampled(scaleFactor: Scale): Bitmap? {
    // The sample size is set on options that are handed to the decoder
    val options = BitmapFactory.Options().apply {
        inSampleSize = scaleFactor.toSampleSize()
    }
    return decodeBytes(options)
}

private fun PhotoResult.readBounds(): PreviewResolution {
    val options = BitmapFactory.Options().apply {
        inJustDecodeBounds = true
    }
    // With inJustDecodeBounds set, the decoder only fills outWidth and outHeight, so the returned
    // value is ignored.
    decodeBytes(options)

    return PreviewResolution(width = options.outWidth, height = options.outHeight)
}

private fun computeScale(originalResolution: PreviewResolution, desiredResolution: PreviewResolution): Scale {
    val scaleX = originalResolution.width / desiredResolution.width.toFloat()
    val scaleY = originalResolution.height / desiredResolution.height.toFloat()
    // The smaller ratio keeps both sides at or above the target: 4000x3000 to 1000x1000 gives 4.0
    // and 3.0, so the result is 3.0.
    return min(scaleX, scaleY)
}

/**
 * Truncates toward zero, so 3.9 becomes 3 and any scale below 1 becomes 0.
 */
private fun Scale.toSampleSize(): SampleSize = this.toInt()

private fun PhotoResult.decodeBytes(options: BitmapFactory.Options): Bitmap? {
    return BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
}
