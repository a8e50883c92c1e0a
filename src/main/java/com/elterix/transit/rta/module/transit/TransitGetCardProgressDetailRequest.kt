package com.elterix.transit.rta.module.transit

import androidx.annotation.Keep
import com.elterix.transit.rta.TransitCardProgressType
import com.elterix.transit.rta.TransitException
import com.elterix.transit.rta.api.GetCardProgressDetailRequest

@Keep
class TransitGetCardProgressDetailRequest private constructor(
    private val builder: Builder
) : TransitRequest() {

    /**
     * Builds request of [TransitGetCardProgressDetailRequest].
     *
     */
    @Throws(TransitException::class)
    internal fun buildRequest(): GetCardProgressDetailRequest {
        // progressType goes to the constructor; account, progressId and orderNumber are applied
        // after, each possibly "".
        val request = GetCardProgressDetailRequest(builder.progressType)
        request.account = builder.account
        request.progressId = builder.progressId
        request.orderNumber = builder.orderNumber
        return request
    }

    /**
     * Check request params.
     *
     * @return Check result.
     */
    override fun checkParams(): Boolean {
        // Always passes; none of the builder fields is validated, including empty progressId and
        // orderNumber.
        return true
    }

    /**
     * Builder for [TransitGetCardProgressDetailRequest].
     */
    internal class Builder {
        internal var account: String
        internal var progressId: String
        internal var orderNumber: String
        /**
         * Defaults to APPLY_PERSONAL_PHYSICAL when never set or set to null, so a request always
         * carries a type.
         */
        internal var progressType: TransitCardProgressType

        /**
         * Constructor.
         */
        constructor() {
            account = ""
            progressId = ""
            orderNumber = ""
            progressType = TransitCardProgressType.APPLY_PERSONAL_PHYSICAL
        }

        /**
         * Sets account ID for this request.
         *
         * @param account Id of Transit account.
         * @return
         */
        fun setAccount(account: String?): Builder {
            account?.let { this.account = it } ?: run {
                this.account = ""
            }
            return this
        }

        /**
         * Sets order number of Transit Cloud for this request.
         *
         * @param orderNumber Order number of operation.
         * @return
         */
        fun setOrderNumber(orderNumber: String?): Builder {
            orderNumber?.let { this.orderNumber = it } ?: run {
                this.orderNumber = ""
            }
            return this
        }

        /**
         * Sets progressId of Transit Cloud for this request.
         *
         * @param progressId Id of progress.
         *
         * @return
         */
        fun setProgressId(progressId: String?): Builder {
            progressId?.let { this.progressId = it } ?: run {
                this.progressId = ""
            }
            return this
        }

        /**
         * Sets progressType of Transit Cloud for this request.
         *
         * @param progressType type of progress
         */
        fun setProgressType(progressType: TransitCardProgressType?): Builder {
            // Null falls back to APPLY_PERSONAL_PHYSICAL, the same default the constructor uses,
            // rather than keeping the earlier value.
            progressType?.let { this.progressType = it } ?: run {
                this.progressType = TransitCardProgressType.APPLY_PERSONAL_PHYSICAL
            }
            return this
        }

        /**
         * Builds [TransitGetCardProgressDetailRequest].
         *
         * @return
         */
        fun build(): TransitGetCardProgressDetailRequest {
            return TransitGetCardProgressDetailRequest(this)
        }
    }
}
