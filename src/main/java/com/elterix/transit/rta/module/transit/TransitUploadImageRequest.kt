/*
 * Describes an image upload for an account, assembled through a Builder. A null account or null
 * image text becomes an empty string, while a null category stays null. checkParams checks
 * account, category and image content in that order and throws TransitException on the first
 * failure. So an upload missing both account and image reports the account error. getHeader sends
 * the account under the same header name the fee request uses.
 */
package com.elterix.transit.rta.module.transit

import com.elterix.transit.rta.R
import com.elterix.transit.rta.Transit
import com.elterix.transit.rta.TransitErrorCode
import com.elterix.transit.rta.TransitException
import com.elterix.transit.rta.TransitUploadImageCategory

class TransitUploadImageRequest private constructor(builder: Builder) : TransitRequest() {
    internal val account: String = builder.account
    internal val fileContentInBase64: String = builder.fileContentInBase64
    /**
     * Nullable, unlike the other two fields, because the Builder gives the category no default
     * value.
     */
    internal val type: TransitUploadImageCategory? = builder.category

    override fun checkParams(): Boolean {
        if (this.account.isBlank()) {
            throw TransitException(
                TransitErrorCode.ERROR_PARAMS,
                Transit.context.getString(R.string.transit_sdk_error_param_account_blank)
            )
        }
        if (this.type == null) {
            throw TransitException(
                TransitErrorCode.ERROR_PARAMS,
                Transit.context.getString(R.string.transit_sdk_error_param_image_category_invalid)
            )
        }
        // Only blank content is rejected; the text is not decoded here, so this check does not
        // test whether it is valid Base64.
        if (this.fileContentInBase64.isBlank()) {
            throw TransitException(
                TransitErrorCode.ERROR_PARAMS,
                Transit.context.getString(R.string.transit_sdk_error_param_image_invalid)
            )
        }
        return true
    }

    override fun getHeader(): Map<String, String> {
        return mapOf("x-snbps-account-id" to account)
    }

    class Builder {
        internal var account = ""
        internal var category: TransitUploadImageCategory? = null
        internal var fileContentInBase64 = ""

        fun build(): TransitUploadImageRequest {
            return TransitUploadImageRequest(this)
        }

        fun setAccount(account: String?): Builder {
            this.account = account ?: ""
            return this
        }

        fun setImageBase64(imageBase64: String?): Builder {
            this.fileContentInBase64 = imageBase64 ?: ""
            return this
        }

        fun setImageCategory(category: TransitUploadImageCategory?): Builder {
            this.category = category
            return this
        }
    }
}
