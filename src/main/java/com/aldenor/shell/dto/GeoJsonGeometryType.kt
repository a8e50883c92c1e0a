/*
 * Lists the two GeoJSON geometry types, each paired with its JSON name.
 */
package com.aldenor.shell.dto

enum class GeoJsonGeometryType(val key: String) {
    POLYGON("Polygon"),
    POINT("Point");
}
