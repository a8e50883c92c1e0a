/*
 * Carries the minimum and maximum top-up amounts and the purse maximum together.
 */
package com.elterix.transit.rta.module.transit

import com.elterix.transit.rta.module.TransitBean

data class TransitTopupFee constructor(val maxTopupAmount: Int, val minTopupAmount: Int, val purseMaxAmount: Int) : TransitBean {
}
