/*
 * Moshi-serialized pair of optional compliance results: a tandem-riding flag and sidewalk-riding
 * geometry.
 */
package com.aldenor.legacy.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class AdvancedComplianceData(

    val tandemRidingDetected: Boolean?,

    val sidewalkRidingGeometry: SidewalkRidingGeometry?
)
