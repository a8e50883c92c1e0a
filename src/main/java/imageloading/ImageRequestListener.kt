/*
 * Extends Coil's request listener with callbacks for further request stages: key creation, cache
 * hits, mapping, fetch, decode, transform and caching. Every method has an empty default body, so
 * implementers override only what they need. A ListenerFactory makes a listener for each request,
 * and its DEFAULT returns the shared no-op NONE every time.
 */
package imageloading

import android.graphics.Bitmap
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.Options
import coil.request.SuccessResult

interface ImageRequestListener : ImageRequest.Listener {

    fun onCacheHit(request: ImageRequest, mappedData: y8.i_2, options: Options) {}
    fun onResourceCached(request: ImageRequest, resource: Any) {}
    fun onResourceReady(request: ImageRequest, resource: Any) {}
    fun onMapped(request: ImageRequest, mappedData: Any) {}
    fun onFetchStarted(request: ImageRequest, fetcher: v8.i_2, options: Options) {}
    fun onDecodeStarted(request: ImageRequest, fetchResult: i9.c_2) {}
    fun onRequestCancelled(request: ImageRequest) {}

    fun interface ListenerFactory {

        fun create(request: ImageRequest): ImageRequestListener

        companion object {
            @JvmField
            val DEFAULT = ListenerFactory { _: ImageRequest -> NONE }
        }
    }

    companion object {
        @JvmField
        val NONE = object : ImageRequestListener {
        }
    }

    fun onDecodeCompleted(request: ImageRequest, decoder: i9.c_2) {}
    fun onTransformStarted(request: ImageRequest, input: Bitmap) {}
    fun onTransformCompleted(request: ImageRequest, output: Bitmap) {}
    fun onFetchCompleted(request: ImageRequest, fetcher: v8.i_2, options: Options, result: v8.g_2) {}
    fun onKeyResolved(request: ImageRequest, key: f9.i_2) {}
    fun onFetchResult(request: ImageRequest, mapper: y8.i_2, options: Options, result: y8.h_2) {}
    fun onKeyCreated(request: ImageRequest, key: String) {}

    /**
     * Coil's own start, success, error and cancel callbacks are also no-ops here, so implementers
     * need not supply them.
     */
    override fun onCancel(request: ImageRequest) {}
    override fun onError(request: ImageRequest, result: ErrorResult) {}
    override fun onStart(request: ImageRequest) {}
    override fun onSuccess(request: ImageRequest, result: SuccessResult) {}
}
