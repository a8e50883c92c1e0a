package app.imageload

import coil.decode.ExifOrientationPolicy

/**
 * Configuration for image loading.
 *
 * @param respectCacheHeaders A flag to enable/disable respecting the cache headers.
 * @param bitmapFactoryExifOrientationPolicy How the EXIF orientation tag is handled.
 */
class ImageConfig(
    val addLastModifiedToFileCacheKey: Boolean = true,
    val networkObserverEnabled: Boolean = true,
    val respectCacheHeaders: Boolean = true,
    val bitmapFactoryMaxParallelism: Int = 4,
    val bitmapFactoryExifOrientationPolicy: ExifOrientationPolicy = ExifOrientationPolicy.RESPECT_PERFORMANCE,
)
