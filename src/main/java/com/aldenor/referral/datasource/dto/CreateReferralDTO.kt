/*
 * Body of the referral redemption request: one required code string.
 */
package com.aldenor.referral.datasource.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateReferralDTO(val code: String)
