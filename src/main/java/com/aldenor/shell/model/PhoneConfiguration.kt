/*
 * A phone input pattern paired with its placeholder text, with a Moshi-generated adapter.
 */
package com.aldenor.shell.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PhoneConfiguration(
    val pattern: String,
    val placeHolder: String
)
