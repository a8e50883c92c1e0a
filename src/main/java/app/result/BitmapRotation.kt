/*
 * Returns a rotated, filtered bitmap. The angle is negated, so it turns the opposite way to
 * Matrix.postRotate(degrees).
 */
package app.result

import android.graphics.Bitmap
import android.graphics.Matrix

fun Bitmap.rotateBitmap(degrees: Float): Bitmap {
    val matrix = Matrix().apply { postRotate(-degrees) }
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}
