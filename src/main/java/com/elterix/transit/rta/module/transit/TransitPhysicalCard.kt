/*
 * Physical-card record holding an alias and four eligibility values, each writable only inside
 * this class and readable from outside. toString renders the whole object as JSON through the
 * shared Gson instance of TransitApiClient.
 */
package com.elterix.transit.rta.module.transit

import unnamed.TransitApiClient

open class TransitPhysicalCard : TransitCard() {

    /**
     * 实体卡别名
     */
    var accountName: String? = null
        private set

    /**
     * 是否支持发起异地领卡
     */
    var linkCardEligibility: TransitCardEligibility? = null
        private set

    /**
     * 是否支持发起实体卡异地充值
     */
    var topupCardEligibility: TransitCardEligibility? = null
        private set

    /**
     * 是否支持发起实体卡购卖行程票
     */
    var purchaseTravelPassEligibility: TransitCardEligibility? = null
        private set

    /**
     * 是否支持发起实体卡异地续期
     */
    var renewalCardEligibility: TransitCardEligibility? = null
        private set

    override fun toString(): String {
        return TransitApiClient.gson.toJson(this)
    }
}
