package app.diskcache

import android.annotation.SuppressLint
import android.os.StatFs
import java.io.Closeable
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import okio.FileSystem
import okio.Path
import okio.Path.Companion.toOkioPath

/**
 * A cache backed by files on the filesystem.
 */
internal interface DiskLruCache {
  /**
   * Access to the published files for an entry. Use [Snapshot.edit] to create editors.
   */
  interface Snapshot : Closeable {
    /** Returns the path of the published metadata. */
    fun getMetadata(): Path

    /** Returns the path of the published data. */
    fun getData(): Path

    /** Returns an editor based on this snapshot. */
    @Throws(IOException::class)
    fun edit(): Editor?
  }

  /** Edits the values for an entry. */
  interface Editor {
    /** Returns the path the metadata is written to. */
    @Throws(IOException::class)
    fun getMetadata(): Path

    /** Returns the path the data is written to. */
    @Throws(IOException::class)
    fun getData(): Path

    /** Publish the modifications in this editor. */
    @Throws(IOException::class)
    fun commit(): Snapshot

    /** Aborts modifications in this editor. */
    @Throws(IOException::class)
    fun abort()
  }

  /**
   * Returns a [Snapshot] for [key].
   */
  @Throws(IOException::class)
  operator fun get(key: String): Snapshot?

  /**
   * Returns an [Editor] to create or update an entry for [key].
   */
  @Throws(IOException::class)
  fun edit(key: String): Editor?

  /**
   * Returns the underlying [okio.FileSystem] where this cache stores entries.
   */
  fun getFileSystem(): FileSystem

  class Builder {
    private var directory: Path? = null
    private var maximumSize: Long = 250L * 1024 * 1024 // 250 MiB
    private var minimumSize: Long = 10L * 1024 * 1024 // 10 MiB
    private var fractionOfFreeSpace: Double = 0.02 // 2%
    private var fixedSize: Long = 0L
    private var fileSystem: FileSystem = FileSystem.SYSTEM
    private var dispatcher: CoroutineDispatcher = Dispatchers.IO

    @SuppressLint("UsableSpace")
    fun build(): DiskLruCache {
      // Calling build() before setDirectory() throws an IllegalStateException.
      val directory = checkNotNull(directory) { "directory == null" }
      // Size the cache as a fraction of the volume's total space, bounded by the minimum and maximum.
      val maxSize = if (fractionOfFreeSpace > 0) {
        try {
          // The directory is created first so that StatFs has an existing path to query. If it
          // already exists, mkdir() just returns false.
          val fsInfo = StatFs(directory.toFile().apply { mkdir() }.absolutePath)
          // This uses the volume's total block count. For example, 2% of a 64 GiB volume is about
          // 1.3 GiB, which is then capped at 250 MiB.
          val computedSize = fractionOfFreeSpace * fsInfo.blockCountLong * fsInfo.blockSizeLong

          // A small volume is raised to the floor, so 2% of 256 MiB (about 5 MiB) becomes 10 MiB.
          computedSize.toLong().coerceIn(minimumSize, maximumSize)
        } catch (e: Exception) {
          // Any failure here falls back to the minimum size. That includes an
          // IllegalArgumentException from coerceIn when minimumSize exceeds maximumSize.
          minimumSize
        }
      } else {
        // The fixed size is used only when the fraction is zero or negative.
        fixedSize
      }

      return RealDiskLruCache(
        maxSize = maxSize,
        fileSystem = fileSystem,
        directory = directory,
        coroutineDispatcher = dispatcher,
      )
    }

    fun setDirectory(directory: File) = setDirectory(directory.toOkioPath())

    fun setDirectory(directory: Path) = apply { this.directory = directory }
  }
}
