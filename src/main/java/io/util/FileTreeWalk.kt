/*
 * Walks a directory tree lazily as a Sequence, yielding the start path and its descendants. Each
 * call to iterator() creates a fresh FileTreeIterator that keeps a stack of nodes, one for each
 * directory still open. computeNext asks the top node for its next file, pops nodes that are
 * exhausted and pushes a node for each child directory while the depth allows. TOP_DOWN yields a
 * directory before its children and BOTTOM_UP yields it after them. The optional onEnter, onLeave
 * and onFail callbacks fire as directories are entered, finished or fail to list.
 */
package io.util

import java.io.File
import java.io.IOException
import java.util.ArrayDeque

internal class FileTreeWalk private constructor(
    private val start: File,
    private val direction: TraversalDirection = TraversalDirection.TOP_DOWN,
    private val onEnter: ((File) -> Boolean)?,
    private val onLeave: ((File) -> Unit)?,
    private val onFail: ((File, IOException) -> Unit)?,
    private val maxDepth: Int = Int.MAX_VALUE
) : Sequence<File> {

    /**
     * This constructor leaves all three callbacks unset and keeps maxDepth unlimited.
     */
    internal constructor(start: File, direction: TraversalDirection) : this(start, direction, null, null, null)

    /** Returns an iterator walking through files. */
    override fun iterator(): Iterator<File> = FileTreeIterator()

    private inner class FileTreeIterator : AbstractIterator<File>() {
        private val stack = ArrayDeque<FileNode>()

        // A start path that is neither a directory nor a file, such as a missing path, gives an
        // empty sequence.
        init {
            if (start.isDirectory) {
                stack.push(directoryNode(start))
            } else if (start.isFile) {
                stack.push(SingleFileNode(start))
            } else {
                done()
            }
        }

        private fun directoryNode(root: File): DirectoryNode {
            return when (direction) {
                TraversalDirection.TOP_DOWN -> PlainDirectoryNode(root)
                TraversalDirection.BOTTOM_UP -> ReportingDirectoryNode(root)
            }
        }

        override fun computeNext() {
            val next = nextFile()
            if (next != null) {
                setNext(next)
            } else {
                done()
            }
        }

        // Loops until some node yields a file to emit, or until the stack empties and the walk
        // ends.
        private fun nextFile(): File? {
            while (true) {
                val top = stack.peek() ?: break
                val file = top.nextFile()
                if (file == null) {
                    stack.pop()
                } else if (file == top.root || !file.isDirectory || stack.size >= maxDepth) {
                    return file
                } else {
                    stack.push(directoryNode(file))
                }
            }
            return null
        }

        // Bottom-up node: it lists the children on the first call, yields each one, then yields
        // the root, and calls onLeave on the call after that.
        private inner class ReportingDirectoryNode(
            rootDir: File
        ) : DirectoryNode(rootDir) {

            private var rootReturned = false
            private var children: Array<File>? = null
            private var childIndex = 0
            private var listFailed = false

            override fun nextFile(): File? {
                if (!listFailed && children == null) {
                    // A rejected directory emits nothing, not even itself, and onLeave is not
                    // called for it.
                    if (onEnter?.invoke(root) == false) {
                        return null
                    }
                    children = root.listFiles()
                    // listFiles returns null when the directory cannot be read. onFail is reported
                    // once, and the root itself is still emitted after that.
                    if (children == null) {
                        onFail?.invoke(root, AccessDeniedException(root, reason = "Cannot list files in a directory"))
                        listFailed = true
                    }
                }
                val c = children
                return when {
                    c != null && childIndex < c.size -> c[childIndex++]
                    rootReturned -> {
                        onLeave?.invoke(root)
                        null
                    }
                    else -> {
                        rootReturned = true
                        root
                    }
                }
            }
        }

        // Used when the start path is a plain file: it emits that file exactly once.
        private inner class SingleFileNode(rootFile: File) : FileNode(rootFile) {
            private var visited = false
            override fun nextFile(): File? = when {
                visited -> null
                else -> {
                    visited = true
                    root
                }
            }
        }

        // Top-down node: it yields the root first, lists the children lazily on the next call, and
        // calls onLeave once they run out.
        private inner class PlainDirectoryNode(rootDir: File) : DirectoryNode(rootDir) {
            private var visited = false
            private var children: Array<File>? = null
            private var childIndex = 0

            override fun nextFile(): File? {
                if (!visited) {
                    if (onEnter?.invoke(root) == false) {
                        return null
                    }
                    visited = true
                    return root;
                }
                var c = children
                // The children are already listed and all have been handed out, so the directory
                // is finished.
                if (c != null && childIndex >= c.size) {
                    onLeave?.invoke(root)
                    return null
                }
                if (c == null) {
                    c = root.listFiles()
                    children = c
                    // On a listing failure onFail fires and then onLeave, because isNullOrEmpty
                    // also covers null. An empty directory gets only onLeave.
                    if (c == null) {
                        onFail?.invoke(root, AccessDeniedException(root, reason = "Cannot list files in a directory"))
                    }
                    if (c.isNullOrEmpty()) {
                        onLeave?.invoke(root)
                        return null
                    }
                }
                // c is non-null and has items here, because the null and empty cases returned
                // above.
                return c[childIndex++]
            }
        }
    }

    private abstract class DirectoryNode(rootDir: File) : FileNode(rootDir)

    /**
     * Contract: nextFile returns the next file to emit, or null once the node is exhausted, and
     * the iterator then pops the node.
     */
    private abstract class FileNode(val root: File) {
        abstract fun nextFile(): File?
    }
}
