/*
 * Keys files by path, optionally suffixed with the modification time, so editing a file yields a
 * new key.
 */
package cache.key

import e9.Options

import java.io.File

class FileKeyer(private val addLastModifiedToFileCacheKey: Boolean) : CacheKeyer<File> {

    override fun cacheKey(data: File, options: Options): String {
        // For /a.png last modified at 1000 with the flag on, the key is "/a.png:1000".
        return if (addLastModifiedToFileCacheKey) "${data.path}:${data.lastModified()}" else data.path
    }
}
