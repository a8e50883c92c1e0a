/*
 * Image loader API plus a builder that assembles a RealImageLoader from request defaults, lazily
 * made memory and disk caches, an HTTP call factory, a listener factory and a component registry.
 * Setters return the same builder through apply. build fills each piece left unset with a default.
 */
package imageloading

import android.content.Context
import android.graphics.Bitmap
import coil.memory.MemoryCache
import coil.request.DefaultRequestOptions
import coil.request.Disposable
import coil.request.ImageRequest
import coil.request.ImageResult
import okhttp3.Call
import okhttp3.OkHttpClient

interface ImageLoader {
    fun execute(request: ImageRequest): Disposable
    suspend fun executeSuspend(request: ImageRequest): ImageResult
    fun getMemoryCache(): MemoryCache
    fun getComponents(): ComponentRegistry
    fun getDefaults(): DefaultRequestOptions

    class Builder(context: Context) {
        private val context = context.applicationContext
        private var defaults: DefaultRequestOptions = j9.j.b()
        /**
         * If this is still null at build, a lazy default takes its place, so the cache itself is
         * not built until the Lazy is first read.
         */
        private var memoryCacheLazy: Lazy<MemoryCache>? = null
        private var diskCacheLazy: Lazy<w8.a>? = null
        private var callFactoryLazy: Lazy<Call.Factory>? = null
        private var listenerFactory: ImageRequestListener.ListenerFactory? = null
        private var componentRegistry: ComponentRegistry? = null
        private var options: j9.v_2 = j9.v_2()

        /**
         * copy yields a new options value, so a loader that was already built keeps its old bitmap
         * config.
         */
        fun setBitmapConfig(bitmapConfig: Bitmap.Config) = apply {
            this.defaults = this.defaults.copy(bitmapConfig = bitmapConfig)
        }

        fun setComponentRegistry(components: ComponentRegistry) = apply {
            this.componentRegistry = components
        }

        fun build(): ImageLoader {
            return RealImageLoader(
                context = context,
                defaults = defaults,
                memoryCacheLazy = memoryCacheLazy ?: lazy { MemoryCache.Builder(context).build() },
                diskCacheLazy = diskCacheLazy ?: lazy { j9.z_2.a(context) },
                callFactoryLazy = callFactoryLazy ?: lazy(OkHttpClientFactory),
                listenerFactory = listenerFactory ?: ImageRequestListener.ListenerFactory.DEFAULT,

                componentRegistry = componentRegistry ?: ComponentRegistry(),
                options = options,
                null
            )
        }

        /**
         * Given to lazy as a function object, so an OkHttpClient is created only when the call
         * factory is first needed.
         */
        private object OkHttpClientFactory : (() -> OkHttpClient) {
            override fun invoke(): OkHttpClient {
                return OkHttpClient()
            }
        }
    }
}
