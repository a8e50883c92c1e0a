/*
 * Converts any Drawable into a Bitmap, rendering it onto a fresh canvas when needed.
 */
package app.featureflags

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

object BitmapUtils {
  fun Drawable.toBitmap(): Bitmap {
    // A BitmapDrawable returns its existing bitmap, not a new copy.
    if (this is BitmapDrawable) return bitmap
    val bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // The bounds must match the canvas so drawing fills the whole bitmap.
    setBounds(0, 0, canvas.width, canvas.height)
    draw(canvas)
    return bitmap
  }
}
