/*
 * Holds one transit card's details as read from a JSON response. Every property except
 * cardMediaType has a private setter, so code outside this class cannot change them. Gson fills
 * the backing fields by reflection, and the SerializedName keys map JSON names that differ from
 * the property names.
 */
package com.elterix.transit.rta.module.transit

import com.google.gson.annotations.SerializedName
import com.elterix.transit.rta.TransitCardClassType
import com.elterix.transit.rta.TransitCardMediaType
import com.elterix.transit.rta.TransitCardStatus
import com.elterix.transit.rta.TransitCardValidStatus
import com.elterix.transit.rta.TransitEPurseStatus
import com.elterix.transit.rta.module.TransitBean

open class TransitCard : TransitBean {
    /**
     * Filled from the JSON key cardMedia; it keeps PHYSICAL when the response has no such key.
     */
    @SerializedName(value = "cardMedia")
    val cardMediaType: TransitCardMediaType = TransitCardMediaType.PHYSICAL
    var cardNumber: String? = null
        private set
    var cardNumberMask: String? = null
        private set
    var cardStatus: TransitCardStatus? = null
        private set
    var ePurseStatus: TransitEPurseStatus? = null
        private set
    var cardType: Int? = null
        private set
    var classType: TransitCardClassType? = null
        private set
    var concessionType: Int? = null
        private set
    /**
     * A non-null Int that stays 0 when the response has no balance key, while the nullable
     * properties stay null in that case.
     */
    var balance = 0
        private set
    var ePurseStatusDesc: String? = null
        private set
    var cardTypeDesc: String? = null
        private set
    var classTypeDesc: String? = null
        private set
    var concessionTypeDesc: String? = null
        private set
    var cardStatusDesc: String? = null
        private set
    var expiryDate: String? = null
        private set
    var concessionExpiryDate: String? = null
        private set
    var cardEligibility: TransitCardEligibility? = null
        private set
    var cardImageUrl: String? = null
        private set
    var products: ArrayList<TransitProduct>? = null
        private set

    /**
     * Filled from the JSON key userInfo.
     */
    @SerializedName(value = "userInfo")
    var personalInfo: PersonalInfo? = null
        private set
    var transactions: ArrayList<TransitTransaction>? = null
        private set
    var validStatus: TransitCardValidStatus? = null
        private set
    var validStatusDesc: String? = null
        private set
}
