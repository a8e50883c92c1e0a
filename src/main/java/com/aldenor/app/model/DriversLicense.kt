package com.aldenor.app.model

data class DriversLicense(
    val verification: Verification,
    val ident: String?
) {
    /**
     * Stores ident.toString(), which is the data-class text form, not the bare ident value.
     */
    constructor(verification: Verification, ident: Ident) : this(verification, ident.toString())

    data class Ident(val ident: String)
}
