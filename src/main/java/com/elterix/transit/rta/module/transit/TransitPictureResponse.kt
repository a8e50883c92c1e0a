/*
 * Holds the Base64 picture text read from fileContentInBase64, which checkResponse accepts only
 * when it is non-null and not blank.
 */
package com.elterix.transit.rta.module.transit

import com.google.gson.annotations.SerializedName

class TransitPictureResponse : TransitResponse() {

    @SerializedName("fileContentInBase64")
    var pictureInBase64: String? = null
        private set

    override fun checkResponse(): Boolean {
        return pictureInBase64 != null && !pictureInBase64!!.isBlank()
    }
}
