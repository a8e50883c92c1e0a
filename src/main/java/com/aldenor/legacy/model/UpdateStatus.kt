/*
 * Moshi model whose nested Attributes maps the JSON field forceUpdate onto isForceUpdateRequired;
 * generateAdapter has Moshi codegen build adapter classes for both.
 */
package com.aldenor.legacy.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateStatus(
    val attributes: Attributes
) {
    @JsonClass(generateAdapter = true)
    data class Attributes(
        @Json(name = "forceUpdate")
        val isForceUpdateRequired: Boolean
    )
}
