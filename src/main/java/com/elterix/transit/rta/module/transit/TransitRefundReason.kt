/*
 * Pairs a refund reason code, sent as the reason in RefundInfo, with its description.
 */
package com.elterix.transit.rta.module.transit

data class TransitRefundReason(val value: String, val desc: String)
