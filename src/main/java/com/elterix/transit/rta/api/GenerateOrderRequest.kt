/*
 * Holds the data for a request that generates a transit order: the account, an optional order type
 * and payment channel, plus optional nested sections for card, top-up, product, profile, refund
 * and order details. checkParams rejects a blank account with a localized TransitException and
 * then asks each present section to check itself. getBody serializes the whole object with Gson,
 * and getHeader sends the account and the configured CPLC.
 */
package com.elterix.transit.rta.api

import com.google.gson.Gson
import com.elterix.transit.rta.R
import com.elterix.transit.rta.Transit
import com.elterix.transit.rta.TransitErrorCode
import com.elterix.transit.rta.TransitException
import com.elterix.transit.rta.TransitOrderType
import com.elterix.transit.rta.TransitProductZoneType
import com.elterix.transit.rta.configuration.TransitConfiguration
import com.elterix.transit.rta.module.transit.TransitRequest
import unnamed.isDigitalOrderType

/**
 * The superclass flag is true only when orderType is non-null and its isDigitalOrderType is true,
 * so a null orderType passes false.
 */
class GenerateOrderRequest(
    val account: String,
    val orderType: TransitOrderType?,
    var paymentChannel: Int?
) : GenerateWithOEMRequest(orderType?.isDigitalOrderType == true) {
    var cardInfo: CardInfo? = null
    var topupInfo: TopupInfo? = null
    var productInfo: ProductInfo? = null
    var personProfile: PersonProfile? = null
    var amount: Int = 0
    var refundInfo: RefundInfo? = null
    var orderInfo: OrderInfo? = null

    override fun checkParams(): Boolean {
        // A whitespace-only account such as "  " counts as blank and is rejected.
        if (account.isBlank()) {
            throw TransitException(
                TransitErrorCode.ERROR_PARAMS,
                Transit.context.getString(R.string.transit_sdk_error_param_account_blank)
            )
        }

        // Sections left null are skipped by the safe calls, and refundInfo and orderInfo are not
        // checked here.
        cardInfo?.checkParams()
        topupInfo?.checkParams()
        productInfo?.checkParams()
        personProfile?.checkParams()

        return true
    }

    override fun getBody(gson: Gson): String {
        // The nested sections and top-level fields all go into the JSON, and null handling follows
        // the settings of the Gson instance passed in.
        return gson.toJson(this)
    }

    /**
     * A null TransitConfiguration.cplc still sends the CPLC header, with an empty value.
     */
    override fun getHeader(): Map<String, String> {
        return mapOf(
            "x-snbps-account-id" to account,
            "x-snbps-cplc" to (TransitConfiguration.cplc ?: "")
        )
    }

    data class CardInfo(
        val cardNumber: String = "",
        val cardFee: Int = 0,
        val serverFee: Int = 0,
        val surcharge: Int = 0,
        val imageInfo: ImageInfo? = null,
        val pin: String? = null
    ) : TransitRequest() {
        override fun checkParams(): Boolean = true
    }

    data class TopupInfo(val amount: Int = 0) : TransitRequest() {
        override fun checkParams(): Boolean = true
    }

    /**
     * code, zoneType and zoneValidity have no defaults, so callers must always supply them.
     */
    data class ProductInfo(
        val code: Int,
        val zoneType: TransitProductZoneType,
        val zoneValidity: String,
        val effectiveDate: String?,
        val expiryDate: String?,
        val price: Int = 0,
        val surcharge: Int = 0
    ) : TransitRequest() {
        override fun checkParams(): Boolean = true
    }

    data class PersonProfile(
        val fullName: String = "",
        val mobile: String = "",
        val email: String = "",
        val referenceId: String? = null
    ) : TransitRequest() {
        override fun checkParams(): Boolean = true
    }

    /**
     * ImageInfo is reached only through CardInfo.imageInfo.
     */
    data class ImageInfo(
        val designId: String? = null,
        val designFee: Int = 0
    ) : TransitRequest() {
        override fun checkParams(): Boolean = true
    }

    data class RefundInfo(
        val transferCardNumber: String? = null,
        val reason: String? = null
    ) : TransitRequest() {
        override fun checkParams(): Boolean = true
    }

    data class OrderInfo(val orderNumber: String) : TransitRequest() {
        override fun checkParams(): Boolean = true
    }
}
