/*
 * Holds the end location and payment flags, defaulting to payable, unconfirmed and not invoiced.
 */
package com.aldenor.app.dto

import com.aldenor.app.model.Location

data class EndRentalDTO(
    val customerEndLocation: Location,
    val canPayGalriRix: Boolean = true,
    val confirmPaymentForGalriRix: Boolean = false,
    val invoiceLater: Boolean = false
)
