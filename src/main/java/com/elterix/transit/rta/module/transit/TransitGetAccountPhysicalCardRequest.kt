package com.elterix.transit.rta.module.transit

import androidx.annotation.Keep
import com.elterix.transit.rta.TransitCardMediaType
import com.elterix.transit.rta.TransitException
import com.elterix.transit.rta.api.GetAccountCardDetailRequest

/**
 * Request to get opened card information of given account.
 *
 */
@Keep
open class TransitGetAccountPhysicalCardRequest private constructor(
    builder: TransitGetAccountPhysicalCardRequest.Builder
) : TransitRequest() {
    /**
     * The builder to build params for this request.
     */
    private val builder: Builder

    /**
     * Builds underlay request of [TransitGetAccountPhysicalCardRequest].
     *
     * @return [GetAccountCardDetailRequest] for [TransitGetAccountPhysicalCardRequest].
     */
    @Throws(TransitException::class)
    internal fun builderGetAccountCardDetailRequest(): GetAccountCardDetailRequest {
        // Same shape as the digital request, differing only in the PHYSICAL media type.
        return GetAccountCardDetailRequest(
            builder.account,
            builder.cardNumber,
            TransitCardMediaType.PHYSICAL
        )
    }


    /**
     * Check request params.
     *
     * @return Check result.
     */
    override fun checkParams(): Boolean {
        // Always passes; empty account or card number is not rejected here.
        return true
    }

    /**
     * Builder for [TransitGetAccountPhysicalCardRequest].
     */
    internal class Builder {
        /**
         * Both fields are non-null and default to "" until set.
         */
        internal var account: String
        internal var cardNumber: String

        /**
         * Constructor.
         */
        constructor() {
            account =""
            cardNumber = ""
        }

        /**
         * Sets account ID of Transit Cloud for this request.
         *
         * @param account ID of Transit account.
         * @return
         */
        fun setAccount(account: String?): Builder {
            // Passing null resets a previously set account back to "".
            account?.let { this.account = it } ?: run {
                this.account = ""
            }
            return this
        }

        /**
         * Sets card number of Transit Cloud for this request.
         *
         * @param cardNumber card number of Transit Card.
         * @return
         */
        fun setCardNumber(cardNumber: String?): Builder {
            cardNumber?.let { this.cardNumber = it } ?: run {
                this.cardNumber = ""
            }
            return this
        }

        /**
         * Builds [TransitGetAccountPhysicalCardRequest].
         *
         * @return
         */
        fun build(): TransitGetAccountPhysicalCardRequest {
            return TransitGetAccountPhysicalCardRequest(this)
        }
    }

    /**
     * Constructor.
     */
    init {
        this.builder = builder
    }
}
