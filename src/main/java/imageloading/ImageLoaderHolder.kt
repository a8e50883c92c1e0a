/*
 * Lazily creates one shared ImageLoader. It prefers a pending provider, then an application
 * context that implements ImageLoaderProvider, and otherwise builds a new default loader.
 */
package imageloading

import android.content.Context

object ImageLoaderHolder {

    private var instance: ImageLoader? = null
    private var pendingProvider: ImageLoaderProvider? = null

    @JvmStatic
    fun getImageLoader(context: Context): ImageLoader {
        return instance ?: createImageLoader(context)
    }

    @Synchronized
    private fun createImageLoader(context: Context): ImageLoader {
        // Checks instance again under the lock, so two threads that both missed the unlocked read
        // still build only one loader.
        return instance ?: run {
            val imageLoader = pendingProvider?.imageLoader ?: (context.applicationContext as? ImageLoaderProvider)?.imageLoader ?: context.newImageLoader()
            pendingProvider = null
            instance = imageLoader
            imageLoader
        }
    }
}
