/*
 * Holds a tariff's prices as strings and derives a GalriRix from the out-of-business-area fee and
 * its currency.
 */
package com.aldenor.app.model

import com.aldenor.shell.model.GalriRix

data class Pricing(
    val id: String,
    val currency: String,
    val rentalStartPrice: String,
    val rentalRunningPricePerMinute: String,
    val rentalPausedPricePerMinute: String,
    val feeOutsideOfBusinessArea: String,
    val maxPreAuthAmount: String?
) {
    val galriRix by lazy { GalriRix(feeOutsideOfBusinessArea.toDouble(), currency) }
}
