package com.elterix.transit.rta.module.transit

import android.nfc.Tag
import androidx.annotation.Keep
import com.elterix.transit.rta.R
import com.elterix.transit.rta.Transit
import com.elterix.transit.rta.TransitErrorCode
import com.elterix.transit.rta.TransitException

/**
 * Request to get opened card information of given account.
 *
 */
@Keep
class TransitGetPhysicalCardRequest private constructor(builder: Builder) : TransitRequest() {
    /**
     * NFC tag.
     */
    internal val tag: Tag?

    /**
     * Operating account.
     */
    internal val account: String

    /**
     * Values are copied from the builder once; later builder changes do not affect this request.
     */
    init {
        account = builder.account
        tag = builder.tag
    }

    /**
     * Check request params.
     *
     * @return Check result.
     */
    @Throws(TransitException::class)
    override fun checkParams(): Boolean {
        // Only the tag is checked; an empty account still passes.
        if (tag == null) {
            throw TransitException(
                TransitErrorCode.ERROR_PARAMS,
                Transit.context.getString(R.string.transit_sdk_error_param_nfc_tag_null)
            )
        }
        return true
    }

    /**
     * A builder to build parameters for this request.
     */
    @Keep
    class Builder {
        /**
         * NFC tag.
         */
        internal var tag: Tag? = null

        /**
         * Operating account.
         */
        internal var account: String = ""

        /**
         * Constructor.
         */
        constructor() {}

        /**
         * Sets account ID of Transit Cloud for this request.
         *
         * @param account ID of Transit account.
         * @return
         */
        fun setAccount(account: String): Builder {
            // Takes a non-null String, unlike the other builders, so there is no null-to-empty
            // fallback here.
            this.account = account
            return this
        }

        /**
         * Sets NFC tag.
         *
         * @param tag NFC tag of Android system.
         * @return [Builder] itself.
         */
        fun setTag(tag: Tag?): Builder {
            // Null is accepted here and only rejected later by checkParams().
            this.tag = tag
            return this
        }

        /**
         * Shortcut for building [TransitGetPhysicalCardRequest].
         *
         * @return The built [TransitGetPhysicalCardRequest].
         */
        fun build() : TransitGetPhysicalCardRequest {
            return TransitGetPhysicalCardRequest(this)
        }
    }
}
