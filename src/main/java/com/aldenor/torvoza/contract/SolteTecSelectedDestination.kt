/*
 * Models the destination choice as either a data object for none or a record pairing a suggestion
 * with its Location. Only the record carries JSON mapping.
 */
package com.aldenor.torvoza.contract

import com.aldenor.shell.model.Location

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents the selected destination.
 */
sealed interface SolteTecSelectedDestination {
    data object NoSelectedDestination : SolteTecSelectedDestination

    @JsonClass(generateAdapter = true)
    data class SelectedDestination(
        @Json(
            name = "destination"
        )
        val destination: SolteTecDestinationSuggestion,
        @Json(
            name = "location"
        )
        val location: Location,
    ) : SolteTecSelectedDestination
}
