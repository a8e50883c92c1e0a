/*
 * Carries selected damage codes and an optional comment, serialized through a generated Moshi
 * adapter.
 */
package com.aldenor.legacy.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppProblemReport(
        val damageCodes: List<String>,
        val comment: String = ""
)
