/*
 * Wraps one string id and adds no conversion or other logic.
 */
package com.aldenor.app.dto

data class RootZoneIdDTO(
    val id: String
)
