package app.archive

import okio.Path

/**
 * An entry in a zip file.
 */
class ZipEntry(
    /** Canonical path of this entry within the zip file. */
    val canonicalPath: Path,
    /**
     * True for directories, false for files.
     */
    val isDirectory: Boolean = false,
    val comment: String = "",
    val crc: Long = -1,
    val compressedSize: Long = -1,
    val size: Long = -1,
    val compressionMethod: Int = -1,
    val lastModifiedAtMillis: Long? = null,
    /** The offset to the entry data in the zip file. */
    val offset: Long = -1
) {
    /** Canonical paths of the children. */
    val children = mutableListOf<Path>()
}
