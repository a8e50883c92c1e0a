/*
 * Holds a parsed feature-toggle payload, an id plus a map of named features, and converts it into
 * the domain FeatureToggle.
 */
package com.aldenor.app.dto

import com.aldenor.app.model.FeatureToggle

data class FeatureToggleDTO(
    val attributes: FeatureToggleAttributes
) {
    data class FeatureToggleAttributes(
        val id: String,
        val features: Map<String, Feature>
    )

    data class Feature(
        val key: String,
        var enabled: Boolean
    )

    /**
     * Only id and features are carried over, and the outer wrapper holds nothing else.
     */
    fun toFeatureToggle(): FeatureToggle {
        return FeatureToggle(
            id = this.attributes.id,
            features = this.attributes.features
        )
    }
}
