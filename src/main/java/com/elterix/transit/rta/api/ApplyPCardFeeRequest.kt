/*
 * Fee request that carries the personal-card business type alongside the account and order type
 * validated by FeeRequest.
 */
package com.elterix.transit.rta.api

import com.elterix.transit.rta.TransitApplyPersonalCardBizType
import com.elterix.transit.rta.TransitException
import com.elterix.transit.rta.TransitOrderType

internal class ApplyPCardFeeRequest @Throws(TransitException::class) constructor(
    account: String,
    orderType: TransitOrderType,
    val applyCardBiz: TransitApplyPersonalCardBizType
) : FeeRequest(
    account, orderType
)
