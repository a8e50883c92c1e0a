package com.elterix.transit.rta.module.transit

import com.elterix.transit.rta.TransitOrderType
import com.elterix.transit.rta.TransitRefundChannel

/**
 * Response for all refund order requests.
 *
 * @property orderType The order type.
 * @property orderNumber The ID of the order.
 * @property expiryTime The expiry time of this order.
 * @property refundData The refund data for UICC/ HCE card, or aggregately with E-Wallet.
 * @property refundDataTimestamp The timestamp (end with 's') of the refund data generation.
 * @property refundChannel The refund channel of the card.
 */

data class TransitRefundCardOrderResponse(
    override val orderNumber: String?,
    override val refundChannel: TransitRefundChannel?,
    override val expiryTime: String?,
    override val orderType: TransitOrderType,
    override val refundData: String?,
    override val refundDataTimestamp: String?
) : TransitRefundOrderResponse()
