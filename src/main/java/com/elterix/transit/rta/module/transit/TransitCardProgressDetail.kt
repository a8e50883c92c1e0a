/*
 * Describes a card's progress record as a TransitCard subtype. Id, status and status text default
 * to empty string, zero and empty string, and every other field must be passed, though it may be
 * null.
 */
package com.elterix.transit.rta.module.transit

import com.elterix.transit.rta.TransitCardProgressType

data class TransitCardProgressDetail(
    val progressId: String = "",
    val progressStatus: Int = 0,
    val progressStatusDesc: String? = "",
    val progressType: TransitCardProgressType?,
    val accountName: String?,
    val cardMediaDesc: String?,
    val orderNumber: String?,
    val trackDesc: String?,
    val trackStatus: Int?,
    val trackTitle: String?,
    val supportedDevice: Boolean?
): TransitCard()
