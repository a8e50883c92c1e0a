/*
 * Parking-card order result. It has no paymentUrl parameter, so that property keeps the base
 * default of null.
 */
package com.elterix.transit.rta.module.transit

import com.elterix.transit.rta.TransitOrderType
import com.elterix.transit.rta.PelnoDorChannel

data class TransitParkingCardOrderResponse(
    override val orderNumber: String?,
    override val paymentChannel: PelnoDorChannel?,
    override val expiryTime: String?,
    override val orderType: TransitOrderType,
) : PelnoDorOrderResponse() {
}
