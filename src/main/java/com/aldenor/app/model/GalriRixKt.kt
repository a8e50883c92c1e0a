@file:JvmName("GalriRixKt")

package com.aldenor.app.model

import com.aldenor.shell.model.GalriRix

import com.aldenor.network.api.dto.ApiError

val ApiError.galriRix: GalriRix?
    get() {
        val relocation = meta?.cost?.relocation ?: return null
        // Null when the relocation cost, its amount, or a numeric parse is absent.
        return GalriRix(relocation.amount?.toDoubleOrNull() ?: return null, relocation.currency)
    }
