/*
 * Driver's licence record pairing a verification with an optional ident string that the Ident
 * wrapper unwraps into.
 */
package com.aldenor.app.model

data class DriversLicense(
    val verification: Verification,
    val ident: String?
) {
    /**
     * Stores the bare ident value.
     */
    constructor(verification: Verification, ident: Ident) : this(verification, ident.ident)

    data class Ident(val ident: String)
}
