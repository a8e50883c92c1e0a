/*
 * Response holding a required attributes object whose one flag, isEmailVerified, is a non-null
 * Boolean.
 */
package com.aldenor.customer.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class SSOEmailCheckResponseDTO(

        val attributes: SSOEmailCheckAttributes
) {
    @JsonClass(generateAdapter = true)
    public data class SSOEmailCheckAttributes(
            val isEmailVerified: Boolean
    )
}
