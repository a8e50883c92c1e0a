/*
 * Update status read through Moshi, whose nested attributes map the JSON key forceUpdate to a
 * required flag.
 */
package com.aldenor.app.model

import com.squareup.moshi.Json

data class UpdateStatus(val attributes: Attributes) {
    data class Attributes(
        @Json(name = "forceUpdate")
        val isForceUpdateRequired: Boolean
    )
}
