/*
 * Holds the order result for a personal card application: order number, payment channel, payment
 * URL and expiry time, each nullable, plus a required order type.
 */
package com.elterix.transit.rta.module.transit

import com.elterix.transit.rta.TransitOrderType
import com.elterix.transit.rta.PelnoDorChannel

data class TransitApplyPersonalCardOrderResponse(
    override val orderNumber: String?,
    override val paymentChannel: PelnoDorChannel?,
    override val paymentUrl: String?,
    override val expiryTime: String?,
    override val orderType: TransitOrderType
) : PelnoDorOrderResponse()
