/*
 * Three-state setting whose constants map to lowercase JSON strings through Moshi's Json
 * annotation.
 */
package com.aldenor.app.model

import com.squareup.moshi.Json

enum class GalvaRenUserSetting {
    @Json(name = "unset")
    Unset,

    @Json(name = "on")
    On,

    @Json(name = "off")
    Off
}
