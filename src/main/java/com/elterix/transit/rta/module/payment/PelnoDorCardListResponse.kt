/*
 * Gson maps the JSON "data" array to cardList. The list stays null when that field is missing, and
 * checkResponse always passes.
 */
package com.elterix.transit.rta.module.payment

import com.google.gson.annotations.SerializedName
import com.elterix.transit.rta.module.transit.TransitResponse

data class PelnoDorCardListResponse(@SerializedName("data") val cardList: ArrayList<PelnoDorCard>?) :
    TransitResponse() {
    override fun checkResponse(): Boolean {
        return true
    }

}
