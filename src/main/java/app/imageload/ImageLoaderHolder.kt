package app.imageload

import android.content.Context
import app.diskcache.DiskLruCache

/**
 * Singleton that lazily creates and then holds onto a [DiskLruCache] for images.
 */
object ImageLoaderHolder {
    private var imageLoader: DiskLruCache? = null

    /**
     * Synchronized so concurrent first calls build only one cache; later calls return that
     * instance whatever context is passed.
     */
    @Synchronized
    fun getImageLoader(context: Context): DiskLruCache {
        var diskLruCache = imageLoader
        if (diskLruCache == null) {
            diskLruCache = DiskLruCache.Builder().setDirectory(context.cacheDirectory.resolve("image_cache")).build()
            imageLoader = diskLruCache
        }
        return diskLruCache
    }
}
