/*
 * Carries the customer's location as the only field of a finish-swap payload.
 */
package com.aldenor.app.dto

import com.aldenor.app.model.Location

data class FinishSwapDTO(
    val customerLocation: Location
)
