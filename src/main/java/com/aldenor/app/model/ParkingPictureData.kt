/*
 * Holds a url string together with a string-to-string field map.
 */
package com.aldenor.app.model

data class ParkingPictureData(val url: String, val fields: Map<String, String>)
