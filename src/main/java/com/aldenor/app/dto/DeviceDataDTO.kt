/*
 * Bundles a location, string traits and requested feature names as one value.
 */
package com.aldenor.app.dto

import com.aldenor.app.model.Location

data class DeviceDataDTO(
    val location: Location,
    val traits: Map<String, String>,
    val requestedFeatures: List<String>
)
