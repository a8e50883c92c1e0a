/*
 * Request body handled by Moshi, with one terms flag that defaults to true when absent.
 */
package com.aldenor.legacy.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AcceptTermsDTO(val termsAndCondition: Boolean = true)
