/*
 * Pairs a damage code with its localized display title.
 */
package com.aldenor.app.model

data class VehicleDamageType(
    val damageCode: String,
    val localizedTitle: String,
)
