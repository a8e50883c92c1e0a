/*
 * Chooses whether a tree walk yields a directory before or after its contents.
 */
package io.util

internal enum class TraversalDirection {
    TOP_DOWN, BOTTOM_UP
}
