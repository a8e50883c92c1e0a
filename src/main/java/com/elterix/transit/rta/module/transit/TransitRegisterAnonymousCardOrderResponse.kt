package com.elterix.transit.rta.module.transit

import com.elterix.transit.rta.TransitOrderType
import com.elterix.transit.rta.PelnoDorChannel

/**
 * The response class for order creation of registering for an anonymous card
 *
 * @see [PelnoDorOrderResponse]
 */
data class TransitRegisterAnonymousCardOrderResponse(
    override val orderNumber: String?,
    override val paymentChannel: PelnoDorChannel?,
    override val paymentUrl: String?,
    override val expiryTime: String?,
    override val orderType: TransitOrderType
) : PelnoDorOrderResponse()
