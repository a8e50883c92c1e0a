/*
 * Pairs a voucher code to redeem with a Location.
 */
package com.aldenor.app.dto

import com.aldenor.app.model.Location

data class RedeemVoucherDTO(
    val code: String,
    val location: Location
)
