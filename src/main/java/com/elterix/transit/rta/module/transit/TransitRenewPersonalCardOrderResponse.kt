/*
 * Carries the result of creating a personal card renewal order, with the same fields as the other
 * PelnoDorOrderResponse types.
 */
package com.elterix.transit.rta.module.transit

import com.elterix.transit.rta.TransitOrderType
import com.elterix.transit.rta.PelnoDorChannel

data class TransitRenewPersonalCardOrderResponse(
    override val orderNumber: String?,
    override val paymentChannel: PelnoDorChannel?,
    override val paymentUrl: String?,
    override val expiryTime: String?,
    override val orderType: TransitOrderType
) : PelnoDorOrderResponse()
