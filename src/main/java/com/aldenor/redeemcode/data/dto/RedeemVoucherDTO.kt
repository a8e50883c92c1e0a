/*
 * Request body for voucher redemption, written by RedeemVoucherDTOJsonAdapter as code and
 * location.
 */
package com.aldenor.redeemcode.data.dto

import com.squareup.moshi.JsonClass
import com.aldenor.shell.model.Location

@JsonClass(generateAdapter = true) data class RedeemVoucherDTO(
    val code: String,
    val location: Location
)
