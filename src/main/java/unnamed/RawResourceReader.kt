/*
 * Opens an Android raw resource and hands its stream to a callback. The work runs either on the
 * caller's thread or on a given executor.
 */
package unnamed

import android.content.Context
import com.elterix.logan.Logan
import java.io.InputStream
import java.util.concurrent.ExecutorService

object RawResourceReader {

    fun readRawResourceAsync(
        context: Context, resId: Int, exec: ExecutorService, callback: (InputStream) -> Unit
    ) {
        exec.execute { readRawResource(context, resId, callback) }
    }

    fun readRawResource(context: Context, resId: Int, callback: (InputStream) -> Unit) {
        try {
            // The use block closes the stream after the callback returns or throws. Failures in
            // opening or in the callback are only logged.
            context.resources.openRawResource(resId).use { callback(it) }
        } catch (e: Exception) {
            Logan.error(e.message, e)
        }
    }

}
