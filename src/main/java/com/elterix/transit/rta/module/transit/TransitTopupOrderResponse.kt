/*
 * Holds a top-up order result; the number, channel, payment URL and expiry may be null, but the
 * order type must be present.
 */
package com.elterix.transit.rta.module.transit

import com.elterix.transit.rta.TransitOrderType
import com.elterix.transit.rta.PelnoDorChannel

data class TransitTopupOrderResponse constructor(override val orderNumber: String?, override val paymentChannel: PelnoDorChannel?, override val paymentUrl: String?, override val expiryTime: String?, override val orderType: TransitOrderType) : PelnoDorOrderResponse()
