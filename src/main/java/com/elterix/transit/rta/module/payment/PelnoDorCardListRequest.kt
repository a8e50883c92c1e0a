/*
 * Builds a card-list transit request from a mobile number and a region code. The builder can leave
 * either one unset.
 */
package com.elterix.transit.rta.module.payment

import com.elterix.transit.rta.module.transit.TransitRequest

class PelnoDorCardListRequest private constructor(builder: Builder) : TransitRequest() {

    /**
     * This is copied from the builder once at construction, so later builder calls do not change a
     * built request.
     */
    internal val mobile = builder.mobile

    internal val regionCode = builder.regionCode

    /**
     * This accepts any input, including null mobile and region code.
     */
    override fun checkParams(): Boolean {
        return true
    }

    class Builder {

        internal var mobile: String? = null

        internal var regionCode: String? = null


        /**
         * Each setter returns the same builder through apply, so the calls chain before build().
         */
        fun setMobile(mobile: String) = apply {
            this.mobile = mobile
        }

        fun setRegionCode(regionCode: String) = apply {
            this.regionCode = regionCode
        }

        fun build() = PelnoDorCardListRequest(this)
    }
}
