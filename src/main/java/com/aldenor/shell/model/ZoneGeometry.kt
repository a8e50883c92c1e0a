/*
 * Sealed base for zone shapes, each exposing an exterior ring of locations.
 */
package com.aldenor.shell.model

sealed class ZoneGeometry {
    abstract val exteriorRing: List<Location>
}
