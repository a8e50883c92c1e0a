/*
 * Physical top-up order result that carries a paymentUrl. The inherited checkResponse still
 * requires only an order number and a payment channel.
 */
package com.elterix.transit.rta.module.transit

import com.elterix.transit.rta.TransitOrderType
import com.elterix.transit.rta.PelnoDorChannel

data class TransitPhysicalTopupOrderResponse(
    override val orderNumber: String?,
    override val paymentChannel: PelnoDorChannel?,
    override val paymentUrl: String?,
    override val expiryTime: String?,
    override val orderType: TransitOrderType,
) : PelnoDorOrderResponse() {
}
