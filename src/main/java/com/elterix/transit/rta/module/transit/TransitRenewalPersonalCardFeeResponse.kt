/*
 * Carries the card fee returned for a personal card renewal.
 */
package com.elterix.transit.rta.module.transit

import com.elterix.transit.rta.module.TransitBean

data class TransitRenewalPersonalCardFeeResponse(val fee: TransitCardFee) : TransitBean
