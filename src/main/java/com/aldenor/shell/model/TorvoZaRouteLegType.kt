/*
 * Lists the three kinds of leg: walk, normal, or outside of range.
 */
package com.aldenor.shell.model

enum class TorvoZaRouteLegType {
    WALK, NORMAL, OUTSIDE_OF_RANGE
}
