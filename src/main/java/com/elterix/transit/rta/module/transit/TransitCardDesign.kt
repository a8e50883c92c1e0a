/*
 * One card design with its category, fee, name and optional image address.
 */
package com.elterix.transit.rta.module.transit

data class TransitCardDesign(
    val designId: String,
    val designCategory: TransitCardDesignCategory,
    val designFee: Int,
    val designName: String,
    val imageUrl: String?
)
