package com.elterix.transit.rta.module.transit

import com.elterix.transit.rta.R
import com.elterix.transit.rta.Transit
import com.elterix.transit.rta.TransitErrorCode
import com.elterix.transit.rta.TransitException
import com.elterix.transit.rta.TransitOrderType
import com.elterix.transit.rta.PelnoDorChannel
import com.elterix.transit.rta.TransitProductZoneType
import com.elterix.transit.rta.api.GenerateOrderRequest

/**
 * Used to purchase products such as single RT or season RT with a Transit card.
 *
 * @property account The account in case the plugin has multiple tenants.
 * @property paymentChannel The payment channel of the order.
 * @property orderType The order type.
 * @property cardNumber The target card number for the payment.
 * @property zoneList The zones of the product, joined with commas into the zone validity.
 * @property productCode The product code for purchasing as single RT or season RT.
 * @property productPrice The price for purchasing as single RT or season RT.
 * @property productSurcharge The surcharge value for purchasing as single RT or season RT.
 * @property amount The payment amount.
 * @property effectiveDate The product effective date.
 * @property expiryDate The product expiry date.
 * @property productZoneType The product zone for purchasing as single RT or season RT.
 * @property checkParams Do parameter verification.
 */
class TransitPurchaseProductOrderRequest private constructor(private val builder: Builder) :
    TransitRequest() {

    /**
     * Builds the order payload from the builder's current values; setters called after build()
     * still change what this returns, since the builder is held, not copied.
     */
    @Throws(TransitException::class)
    internal fun builderGenerateOrderRequest(): GenerateOrderRequest =
        GenerateOrderRequest(
            account = builder.account,
            orderType = builder.orderType,
            paymentChannel = builder.channel.value
        ).also {
            // The amount is sent as set, separately from price and surcharge; nothing here checks
            // that it equals their sum.
            it.amount = builder.amount
            it.cardInfo = GenerateOrderRequest.CardInfo(
                cardNumber = builder.cardNumber
            )
            it.productInfo = GenerateOrderRequest.ProductInfo(
                code = builder.productCode,
                zoneType = builder.productZoneType,
                zoneValidity = builder.zoneValidity,
                effectiveDate = builder.effectiveDate,
                expiryDate = builder.expiryDate,
                price = builder.productPrice,
                surcharge = builder.productSurcharge
            )
        }

    /**
     * Read once at construction, so unlike the payload it does not follow later setOrderType calls
     * on the same builder.
     */
    internal val orderType: TransitOrderType = builder.orderType

    /**
     * Builder pattern.
     */
    class Builder {
        /**
         * Null inputs to the nullable setters fall back to these defaults, so a blank account or
         * card number is never null here.
         */
        internal var account: String = ""
        internal var cardNumber: String = ""
        internal var channel = PelnoDorChannel.E_PAY
        internal var orderType: TransitOrderType = TransitOrderType.PURCHASE_PRODUCT_PHYSICAL
        /**
         * Product code, price and surcharge default to zero and are not checked by checkParams, so
         * an unset product is sent as zero.
         */
        internal var productCode: Int = 0
        internal var productZoneType: TransitProductZoneType = TransitProductZoneType.ALL
        internal var zoneValidity: String = ""
        internal var productPrice: Int = 0
        internal var productSurcharge: Int = 0
        internal var amount: Int = 0
        /**
         * Dates stay null unless set and are passed through unvalidated.
         */
        internal var effectiveDate: String? = null
        internal var expiryDate: String? = null

        fun setAccount(account: String?) = apply { this.account = account ?: "" }
        fun setAmount(amount: Int?) = apply { this.amount = amount ?: 0 }
        fun setCardNumber(cardNumber: String?) =
            apply { this.cardNumber = cardNumber ?: "" }

        fun setOrderType(orderType: TransitOrderType?) =
            apply {
                this.orderType =
                    orderType ?: TransitOrderType.PURCHASE_PRODUCT_PHYSICAL
            }

        fun setPaymentChannel(channel: PelnoDorChannel?) =
            apply { this.channel = channel ?: PelnoDorChannel.E_PAY }

        fun setProductCode(productCode: Int) =
            apply { this.productCode = productCode }

        fun setProductZoneType(productZoneType: TransitProductZoneType) =
            apply { this.productZoneType = productZoneType }

        fun setProductZoneValidity(zoneList: List<Int>) =
            apply {
                // Stored as a comma-joined string, e.g. listOf(1, 3, 5) becomes "1,3,5"; an empty
                // list gives an empty string, and a later call replaces rather than appends.
                zoneValidity = zoneList.joinToString(",", transform = Int::toString)
            }

        fun setProductPrice(productPrice: Int) =
            apply { this.productPrice = productPrice }

        fun setProductSurcharge(surcharge: Int) =
            apply { this.productSurcharge = surcharge }

        fun setProductEffectiveDate(effectiveDate: String?) =
            apply { this.effectiveDate = effectiveDate }

        fun setProductExpiryDate(expiryDate: String?) =
            apply { this.expiryDate = expiryDate }

        fun build() =
            TransitPurchaseProductOrderRequest(this)
    }

    @Throws(TransitException::class)
    override fun checkParams(): Boolean {
        // Only the amount is checked: zero or negative is rejected, so the default of 0 fails
        // unless setAmount is given a positive value.
        if (builder.amount <= 0) {
            throw TransitException(
                TransitErrorCode.ERROR_PARAMS,
                Transit.context.getString(R.string.transit_sdk_error_param_amount_invalid)
            )
        }
        return true
    }
}
