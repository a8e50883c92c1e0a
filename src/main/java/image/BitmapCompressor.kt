package image

import android.graphics.Bitmap
import io.reactivex.Single
import java.io.ByteArrayOutputStream

/** Compresses a picture to JPEG bytes of the given quality (0-100). */
class BitmapCompressor {
    fun compress(bitmap: Bitmap, quality: Int): Single<ByteArray> = Single.fromCallable {
        ByteArrayOutputStream().use { out ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
            out.toByteArray()
        }
    }
}
