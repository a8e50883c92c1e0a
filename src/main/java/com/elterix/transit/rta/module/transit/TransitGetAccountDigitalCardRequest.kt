/*
 * Collects an account and a card number through a nested builder and converts them into a
 * GetAccountCardDetailRequest whose media type is always DIGITAL. Each builder setter maps null to
 * an empty string, and build() passes the builder to the private constructor, which keeps it in a
 * public field. builderGetAccountCardDetailRequest reads the builder's fields only when called.
 * checkParams accepts any values, so empty strings are passed on as they are.
 */
package com.elterix.transit.rta.module.transit

import androidx.annotation.Keep
import com.elterix.transit.rta.TransitCardMediaType
import com.elterix.transit.rta.TransitException
import com.elterix.transit.rta.api.GetAccountCardDetailRequest

/**
 * 获得Account下虚拟卡信息的请求实体.
 *
 */
@Keep
class TransitGetAccountDigitalCardRequest private constructor(
    builder: TransitGetAccountDigitalCardRequest.Builder
) : TransitRequest() {
    /**
     * 请求参数
     */
    val builder: Builder

    /**
     * 构建Request.
     */
    @Throws(TransitException::class)
    internal fun builderGetAccountCardDetailRequest(): GetAccountCardDetailRequest {
        // The media type comes from here, not from the builder. Because account and cardNumber are
        // read from the kept builder on each call, setter calls made after build() still show up
        // in the result.
        return GetAccountCardDetailRequest(
                builder.account,
                builder.cardNumber,
                TransitCardMediaType.DIGITAL
        )
    }

    /**
     * Check request params.
     *
     * @return Check result.
     */
    override fun checkParams(): Boolean {
        return true
    }

    /**
     * The type Builder to build param.
     */
    class Builder {
        internal var account: String
        internal var cardNumber: String

        /**
         * 构造函数.
         */
        init {
            // cardNumber is set first and account copies it, so a builder with no setter calls
            // yields two empty strings.
            cardNumber = ""
            account = cardNumber
        }

        /**
         * Sets account.
         *
         * @param account
         * @return
         */
        fun setAccount(account: String?): Builder {
            account?.let { this.account = it } ?: run {
                this.account = ""
            }
            return this
        }

        /**
         * Sets card number.
         *
         * @param cardNumber
         * @return
         */
        fun setCardNumber(cardNumber: String?): Builder {
            cardNumber?.let { this.cardNumber = it } ?: run {
                this.cardNumber = ""
            }
            return this
        }

        /**
         * 构造.
         *
         * @return
         */
        fun build(): TransitGetAccountDigitalCardRequest {
            return TransitGetAccountDigitalCardRequest(this)
        }
    }

    /**
     * 构造函数.
     */
    init {
        this.builder = builder
    }
}
