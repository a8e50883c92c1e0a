/*
 * Holds an access token with its expiry and hands the token out only while both are present and
 * the expiry has not passed.
 */
package com.elterix.transit.rta.api

import com.elterix.logan.Logan
import com.elterix.transit.rta.module.TransitBean
import unnamed.DateUtils

data class AppToken(
    val accessToken: String?,
    val expiredTime: String?
) : TransitBean {

    fun getAvailableToken(): String? {
        if (accessToken.isNullOrBlank() || expiredTime.isNullOrBlank()) {
            return null
        }

        if (DateUtils.isExpired(expiredTime)) {
            Logan.debug("accessToken was expired")
            return null
        }

        return accessToken
    }
}
