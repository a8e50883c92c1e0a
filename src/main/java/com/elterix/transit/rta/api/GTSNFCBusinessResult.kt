/*
 * Wraps the physical card that a response carries as its business result.
 */
package com.elterix.transit.rta.api

import com.elterix.transit.rta.module.TransitBean
import com.elterix.transit.rta.module.transit.TransitPhysicalCard

data class GTSNFCBusinessResult(var card: TransitPhysicalCard) : TransitBean
