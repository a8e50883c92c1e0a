/*
 * Holds a user's macro segment, read from and written to the JSON key "macro_segment".
 */
package com.aldenor.shop.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.aldenor.shell.model.UserMacroSegment

@JsonClass(generateAdapter = true)
data class MacroSegmentDTO(
    @Json(name = "macro_segment") val macroSegment: UserMacroSegment
)
