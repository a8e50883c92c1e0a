/*
 * Immutable record of one card progress entry: its id, its status code and description, its
 * progress type, and a separate tracking status whose description may be null.
 */
package com.elterix.transit.rta.module.transit

import com.elterix.transit.rta.TransitCardProgressType

data class TransitProgress(val progressId: String = "",
                           val progressStatus: Int = 0,
                           val progressStatusDesc: String = "",
                           val progressType: TransitCardProgressType,
                           val trackStatus: Int,
                           val trackStatusDesc: String?)
