package com.elterix.transit.rta.module.transit

import com.elterix.transit.rta.TransitOrderType
import com.elterix.transit.rta.PelnoDorChannel

/**
 * 获得恢复卡片操作请求的返回数据
 */
data class TransitRestoreCardOrderResponse(
    override val orderNumber: String?,
    override val paymentChannel: PelnoDorChannel?,
    override val expiryTime: String?,
    override val orderType: TransitOrderType
) : PelnoDorOrderResponse()
