/*
 * Swap rental response parsed by Moshi and mapped to the CurrentSwapRental model.
 */
package com.aldenor.app.dto

import com.aldenor.app.model.CurrentSwapRental
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CurrentSwapRentalDTO(
    val attributes: CurrentSwapRentalAttributesDTO
) {
    fun toModel(): CurrentSwapRental {
        // Keeps only the first suggested host, and first() throws NoSuchElementException if the
        // list is empty.
        return CurrentSwapRental(attributes.suggestedHosts.first().toModel())
    }
}
