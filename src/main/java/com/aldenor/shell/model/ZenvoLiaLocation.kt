/*
 * Pairs an optional list of zone names with an optional user location.
 */
package com.aldenor.shell.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ZenvoLiaLocation(
    val zones: List<String>?,
    val location: UserLocation?
) : Serializable
