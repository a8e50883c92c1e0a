/*
 * Holds a problem type as received in JSON and maps it to an AppProblemType for display. The
 * displayed title comes from a localized string looked up with a key built from the damage code.
 * If that lookup finds nothing, the title sent in the JSON is used. The description is not carried
 * over.
 */
package com.aldenor.legacy.dto

import app.resources2.ResourceProvider
import com.aldenor.legacy.model.AppProblemType

import com.squareup.moshi.JsonClass

import java.util.Locale

@JsonClass(generateAdapter = true)
data class AppProblemTypeDTO(

    val damageCode: String,

    val title: String,

    val description: String
) {

    fun toAppProblemType(
        resourceProvider: ResourceProvider,
        isChecked: Boolean
    ): AppProblemType {
        // isChecked is passed straight through because the DTO keeps no selection state of its
        // own.
        return AppProblemType(
            damageCode = damageCode,
            localizedTitle = resourceProvider.getStringOrDefault(
                localizeKey = damageCode.toLocalizeKey(),
                defaultValue = title
            ),
            isChecked = isChecked
        )
    }

    /**
     * For example, damage code "FLAT_TIRE" becomes key "chip_flat_tire"; lowercasing is
     * locale-independent.
     */
    private fun String.toLocalizeKey() =
            "${LOKALISE_KEY_PREFIX}_${lowercase(Locale.ROOT)}"

    companion object {
        private const val LOKALISE_KEY_PREFIX = "chip"
    }
}
