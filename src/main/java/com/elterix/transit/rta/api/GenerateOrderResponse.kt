/*
 * Turns a generic order-generation reply into the response class for its order type. buildResponse
 * first calls checkResponse, which throws unless an order number and type are present. It then
 * picks a concrete TransitResponse subclass by type and copies in either the payment details or
 * the refund details, whichever that type uses.
 */
package com.elterix.transit.rta.api

import com.elterix.transit.rta.TransitErrorCode
import com.elterix.transit.rta.TransitException
import com.elterix.transit.rta.TransitOrderType
import com.elterix.transit.rta.PelnoDorChannel
import com.elterix.transit.rta.TransitRefundChannel
import com.elterix.transit.rta.module.TransitBean
import com.elterix.transit.rta.module.transit.TransitApplyPersonalCardOrderResponse
import com.elterix.transit.rta.module.transit.TransitParkingCardOrderResponse
import com.elterix.transit.rta.module.transit.TransitPhysicalTopupOrderResponse
import com.elterix.transit.rta.module.transit.TransitPurchaseProductOrderResponse
import com.elterix.transit.rta.module.transit.TransitRefundCardOrderResponse
import com.elterix.transit.rta.module.transit.TransitRefundPersonalCardOrderResponse
import com.elterix.transit.rta.module.transit.TransitRegisterAnonymousCardOrderResponse
import com.elterix.transit.rta.module.transit.TransitRenewPersonalCardOrderResponse
import com.elterix.transit.rta.module.transit.TransitResponse
import com.elterix.transit.rta.module.transit.TransitRestoreCardOrderResponse

/**
 * Every property is nullable with a null default, so an incomplete reply can still be built;
 * checkResponse decides which parts are mandatory.
 */
data class GenerateOrderResponse(
        val orderNumber: String? = null,
        val orderType: TransitOrderType? = null,
        val paymentInfo: PaymentInfo? = null,
        val refundInfo: RefundInfo? = null
) : TransitResponse() {

    /**
     * Payment details; parking and restore orders pass on only the channel and expiry time and
     * drop the URL.
     */
    data class PaymentInfo(
            val paymentChannel: PelnoDorChannel,
            val paymentUrl: String,
            val expiryTime: String
    ) : TransitBean

    /**
     * Refund details; refundData and refundDataTimestamp may be null and are passed through
     * unchanged to both refund response types.
     */
    data class RefundInfo(
            val refundChannel: TransitRefundChannel,
            val refundData: String?,
            val refundDataTimestamp: String?,
            val expiryTime: String
    ) : TransitBean

    // Maps the generic order onto the response type matching its order type.
    fun buildResponse(): TransitResponse {
        // Must run first: it throws TransitException for a missing or blank order number or a null
        // type, which is why the non-null assertion on the next line cannot fail.
        checkResponse()
        // The when has no else branch, so every TransitOrderType value needs a case here or this
        // stops compiling.
        return when (orderType!!) {
            // Physical and digital variants share one response class, and the type is passed along
            // so they stay distinguishable. A null paymentInfo is not rejected; it just yields
            // null channel, URL and expiry.
            TransitOrderType.TOPUP_PHYSICAL, TransitOrderType.TOPUP_DIGITAL -> TransitPhysicalTopupOrderResponse(
                    orderNumber,
                    paymentInfo?.paymentChannel,
                    paymentInfo?.paymentUrl,
                    paymentInfo?.expiryTime,
                    orderType
            )
            TransitOrderType.PURCHASE_PRODUCT_PHYSICAL, TransitOrderType.PURCHASE_PRODUCT_DIGITAL -> TransitPurchaseProductOrderResponse(
                    orderNumber,
                    paymentInfo?.paymentChannel,
                    paymentInfo?.paymentUrl,
                    paymentInfo?.expiryTime,
                    orderType
            )
            TransitOrderType.REGISTER_ANONYMOUS_PHYSICAL, TransitOrderType.REGISTER_ANONYMOUS_DIGITAL -> TransitRegisterAnonymousCardOrderResponse(
                    orderNumber,
                    paymentInfo?.paymentChannel,
                    paymentInfo?.paymentUrl,
                    paymentInfo?.expiryTime,
                    orderType
            )
            TransitOrderType.APPLY_PERSONAL_PHYSICAL, TransitOrderType.APPLY_PERSONAL_DIGITAL -> TransitApplyPersonalCardOrderResponse(
                    orderNumber,
                    paymentInfo?.paymentChannel,
                    paymentInfo?.paymentUrl,
                    paymentInfo?.expiryTime,
                    orderType
            )
            TransitOrderType.RENEWAL_PERSONAL_PHYSICAL, TransitOrderType.RENEWAL_PERSONAL_DIGITAL -> TransitRenewPersonalCardOrderResponse(
                    orderNumber,
                    paymentInfo?.paymentChannel,
                    paymentInfo?.paymentUrl,
                    paymentInfo?.expiryTime,
                    orderType
            )
            // Refund orders read refundInfo and ignore paymentInfo; the argument order differs
            // from the payment branches, with the type before the refund data and timestamp.
            TransitOrderType.REFUND_PERSONAL_DIGITAL, TransitOrderType.REFUND_PERSONAL_PHYSICAL -> TransitRefundPersonalCardOrderResponse(
                    orderNumber,
                    refundInfo?.refundChannel,
                    refundInfo?.expiryTime,
                    orderType,
                    refundInfo?.refundData,
                    refundInfo?.refundDataTimestamp
            )
            // Like restore below, this constructor has no URL argument, so paymentInfo.paymentUrl
            // is discarded even when present.
            TransitOrderType.PARKING_DIGITAL -> TransitParkingCardOrderResponse(
                    orderNumber,
                    paymentInfo?.paymentChannel,
                    paymentInfo?.expiryTime,
                    orderType
            )
            TransitOrderType.RESTORE_DIGITAL -> TransitRestoreCardOrderResponse(
                    orderNumber,
                    paymentInfo?.paymentChannel,
                    paymentInfo?.expiryTime,
                    orderType
            )
            TransitOrderType.REFUND_DIGITAL -> TransitRefundCardOrderResponse(
                    orderNumber,
                    refundInfo?.refundChannel,
                    refundInfo?.expiryTime,
                    orderType,
                    refundInfo?.refundData,
                    refundInfo?.refundDataTimestamp
            )
        }
    }

    /**
     * Signals failure only by throwing; when both checks pass it returns false, and buildResponse
     * ignores the returned value.
     */
    override fun checkResponse(): Boolean {
        // Rejects null, an empty string and whitespace-only numbers such as "  " alike.
        if (orderNumber.isNullOrBlank()) {
            throw TransitException(TransitErrorCode.ERROR_RESPONSE)
        }
        if (orderType == null) {
            throw TransitException(TransitErrorCode.ERROR_RESPONSE)
        }
        return false
    }
}
