/*
 * Wraps a single nullable status flag as a TransitBean data class.
 */
package com.elterix.transit.rta.api

import com.elterix.transit.rta.module.TransitBean

data class StatusResponse(val status: Boolean?) : TransitBean
