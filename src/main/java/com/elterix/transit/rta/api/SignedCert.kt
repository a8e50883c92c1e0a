/*
 * Holds a Base64 certificate with its expiry text and hands out the certificate only while both
 * are non-blank and DateUtils does not report it expired.
 */
package com.elterix.transit.rta.api

import com.elterix.logan.Logan
import com.elterix.transit.rta.module.TransitBean
import unnamed.DateUtils

data class SignedCert(val certCMBase64: String?, val expiredTime: String?) : TransitBean {
    fun getAvailableCert(): String? {
        Logan.error("getAvailableCert")
        if (certCMBase64.isNullOrBlank() || expiredTime.isNullOrBlank()) {
            return null
        }
        if (DateUtils.isExpired(expiredTime)) {
            Logan.error("accessToken was expired")
            return null
        }
        return certCMBase64
    }
}
