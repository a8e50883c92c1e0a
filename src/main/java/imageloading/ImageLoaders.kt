/*
 * Builds a default loader from a Context, and runs a request by blocking the calling thread until
 * executeSuspend returns.
 */
package imageloading

import android.content.Context
import coil.request.ImageRequest
import coil.request.ImageResult
import kotlinx.coroutines.runBlocking

fun Context.newImageLoader(): ImageLoader {
    return ImageLoader.Builder(this).build()
}

fun ImageLoader.executeBlocking(request: ImageRequest): ImageResult {
    return runBlocking {
        executeSuspend(request)
    }
}
