/*
 * Lists the supported geometry types with the string key each uses.
 */
package com.aldenor.app.dto

enum class GeoJsonGeometryType(val key: String) {
    POLYGON("Polygon"),
    POINT("Point")
}
