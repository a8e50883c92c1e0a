/*
 * A latitude and longitude pair with a generated Moshi adapter, also Java Serializable.
 */
package com.aldenor.app.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Location(val lat: Double, val lng: Double) : Serializable
