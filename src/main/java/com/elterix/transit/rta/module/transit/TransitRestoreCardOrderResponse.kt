package com.elterix.transit.rta.module.transit

import com.elterix.transit.rta.TransitOrderType
import com.elterix.transit.rta.PelnoDorChannel

/**
 * 获得恢复卡片操作请求的返回数据
 */
data class TransitRestoreCardOrderResponse(
    private val orderNumber: String?,
    private val paymentChannel: PelnoDorChannel?,
    private val expiryTime: String?,
    private val orderType: TransitOrderType
) : PelnoDorOrderResponse() {
    /**
     * Each getter returns its constructor value unchanged. Only orderType is non-null.
     */
    override fun getExpiryTime(): String? = expiryTime

    override fun getOrderNumber(): String? = orderNumber

    override fun getOrderType(): TransitOrderType = orderType

    override fun getPaymentChannel(): PelnoDorChannel? = paymentChannel
}
