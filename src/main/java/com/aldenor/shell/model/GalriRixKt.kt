package com.aldenor.shell.model

import com.aldenor.shell.network.api.dto.ApiError

/** The relocation fee an error asks the rider to confirm, when it names both amount and currency. */
fun ApiError.getGalriRix(): GalriRix? {
    val amount = relocationAmount?.toDoubleOrNull() ?: return null
    return GalriRix(amount, relocationCurrency ?: return null)
}
