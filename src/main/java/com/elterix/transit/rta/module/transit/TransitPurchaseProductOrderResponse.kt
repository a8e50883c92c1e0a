package com.elterix.transit.rta.module.transit

import com.elterix.transit.rta.TransitOrderType
import com.elterix.transit.rta.PelnoDorChannel

/**
 * Response for all product payment requests.
 *
 * @property orderType The order type.
 * @property orderNumber The ID of the order.
 * @property expiryTime The expiry time of this order.
 * @property paymentUrl The URL from app only with E-Pay.
 * @property paymentChannel The payment channel of the order.
 */
data class TransitPurchaseProductOrderResponse(
    override val orderNumber: String?,
    override val paymentChannel: PelnoDorChannel?,
    override val paymentUrl: String?,
    override val expiryTime: String?,
    override val orderType: TransitOrderType
) : PelnoDorOrderResponse()
