/*
 * Concrete personal-card refund response whose constructor values override every open property of
 * TransitRefundOrderResponse, so checkResponse validates these values.
 */
package com.elterix.transit.rta.module.transit

import com.elterix.transit.rta.TransitOrderType
import com.elterix.transit.rta.TransitRefundChannel

data class TransitRefundPersonalCardOrderResponse(
    override val orderNumber: String?,
    override val refundChannel: TransitRefundChannel?,
    override val expiryTime: String?,
    override val orderType: TransitOrderType,
    override val refundData: String?,
    override val refundDataTimestamp: String?,
) : TransitRefundOrderResponse()
