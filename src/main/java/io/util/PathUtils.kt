/*
 * Decides whether a path is rooted by measuring the length of its root prefix, using the platform
 * separator.
 */
package io.util

import java.io.File

object PathUtils {

    /**
     * With a backslash separator, "\\srv\sh\f" has its first separator at 0 and a second at 1. The
     * third is at 5, so the search resumes at 6 and finds the fourth at 8, giving a length of 9.
     * "C:\x" gives 3, "C:" gives 2 and "a\b" gives 0.
     */
    private fun rootLength(path: String): Int {
        var i = path.indexOf(File.separatorChar, 0)
        when (i) {
            0 -> {
                // Leading separator: a UNC path (\\server\share\) or a plain root
                return when {
                    (path.length > 1) && (path[1] == File.separatorChar) -> {
                        // A double separator with no further separator has root length 1.
                        val p = path.indexOf(File.separatorChar, 2)
                        when {
                            p >= 0 -> {
                                // A server part with no separator after the share takes the whole
                                // path as the root.
                                i = path.indexOf(File.separatorChar, p + 1)
                                when {
                                    i >= 0 -> i + 1
                                    else -> path.length
                                }
                            }
                            else -> 1
                        }
                    }
                    else -> 1
                }
            }
            in 1..Int.MAX_VALUE -> {
                // Drive with separator, e.g. X:\
                return when {
                    path[i - 1] == ':' -> i + 1
                    else -> 0
                }
            }
            -1 -> {
                // No separator found: a bare drive such as X:
                return when {
                    path.contains(':') -> path.length
                    else -> 0
                }
            }
            else -> return 0
        }
    }

    /**
     * On a system that uses '/', "/tmp" has root length 1, so it is rooted; "tmp/x" has length 0.
     */
    fun File.isRooted(): Boolean = rootLength(path) > 0
}
