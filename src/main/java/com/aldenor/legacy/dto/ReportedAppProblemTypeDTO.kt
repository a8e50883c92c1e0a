/*
 * Holds one reported app problem as six required strings, each mapped to a JSON key of the same
 * name.
 */
package com.aldenor.legacy.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReportedAppProblemTypeDTO(
    val damageCode: String,
    val createdAt: String,
    val title: String,
    val comment: String,
    val userFirebaseId: String,
    val reportState: String,
)
