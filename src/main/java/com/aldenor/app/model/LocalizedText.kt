/*
 * Pairs a default string value with a localization key.
 */
package com.aldenor.app.model

data class LocalizedText(
    val defaultValue: String,
    val localizeKey: String
)
