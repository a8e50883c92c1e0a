package app.imageload

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.decode.computeScale
import app.size.Scale
import app.size.Size
import app.size.isOriginal
import kotlin.math.roundToInt

/**
 * Converts a [Drawable] to a [Bitmap].
 **/
internal object DrawableConverter {
    /**
     * Returns the drawable's own bitmap when its config and size already match; otherwise draws
     * into a new bitmap.
     */
    fun convertToBitmap(drawable: Drawable, config: Bitmap.Config, size: Size, scale: Scale, allowInexactSize: Boolean): Bitmap {

        // Fast path: return the underlying bitmap.
        if (drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap
            if (isConfigCompatible(bitmap, config) &&
                isSizeExact(
                    allowInexactSize,
                    bitmap,
                    size,
                    scale
                )
            ) {
                return bitmap
            }
        }

        val mutableDrawable = drawable.mutate()

        // Fall back to 512 when the drawable reports no positive width/height.
        val dstWidth = mutableDrawable.width.takeIf { it > 0 } ?: 512
        val dstHeight = mutableDrawable.height.takeIf { it > 0 } ?: 512

        // Scale the drawable's size towards the requested size.
        val multiplier = computeScale(
            dstWidth,
            dstHeight,
            if (size.isOriginal) dstWidth else size.width.dimension(scale),
            if (size.isOriginal) dstHeight else size.height.dimension(scale),
            scale
        )
        // For example, a 200x100 drawable with a multiplier of 0.5 yields a 100x50 bitmap.
        val safeWidth = (dstWidth * multiplier).roundToInt()
        val safeHeight = (dstHeight * multiplier).roundToInt()

        val result = Bitmap.createBitmap(safeWidth, safeHeight, config.toBitmapConfig())

        // Draw the drawable into the bitmap.
        val previousBounds = mutableDrawable.bounds
        // Bounds are copied into primitives first, because the returned Rect can be the drawable's
        // own instance and setBounds would overwrite it.
        val previousLeft = previousBounds.left
        val previousTop = previousBounds.top
        val previousRight = previousBounds.right
        val previousBottom = previousBounds.bottom
        mutableDrawable.setBounds(0, 0, safeWidth, safeHeight)
        mutableDrawable.draw(Canvas(result))
        // Restoring bounds leaves the caller's drawable with the bounds it had before drawing.
        mutableDrawable.setBounds(previousLeft, previousTop, previousRight, previousBottom)

        return result
    }

    /** Return 'true' if the [bitmap]'s config equals [config] converted with [toBitmapConfig]. */
    fun isConfigCompatible(bitmap: Bitmap, config: Bitmap.Config): Boolean {
        return bitmap.config == config.toBitmapConfig()
    }

    /** Return 'true' if [allowInexactSize] is set or the [bitmap]'s width and height match the [size]. */
    fun isSizeExact(allowInexactSize: Boolean, bitmap: Bitmap, size: Size, scale: Scale): Boolean {
        // Otherwise only a scale of exactly 1.0 counts as an exact size.
        if (allowInexactSize) return true
        return computeScale(
            bitmap.width,
            bitmap.height,
            if (size.isOriginal) bitmap.width else size.width.dimension(scale),
            if (size.isOriginal) bitmap.height else size.height.dimension(scale),
            scale
        ) == 1.0
    }
}
