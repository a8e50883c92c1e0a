/*
 * Carries an exchanged certificate and encrypted random value, and turns the certificate into a
 * public key.
 */
package com.elterix.transit.rta.api

import com.elterix.logan.Logan
import com.elterix.transit.rta.module.TransitBean
import java.security.PublicKey
import unnamed.CertificateHelper

data class ExchangeCert(
    val certOBBase64: String?,
    val randomEncryptedBase64: String?
) : TransitBean {

    fun getPublicKey(): PublicKey? {
        // Both values must be non-blank before parsing, and a parse failure is logged and returns
        // null.
        if (certOBBase64.isNullOrBlank() || randomEncryptedBase64.isNullOrBlank()) {
            return null
        }

        return try {
            CertificateHelper.loadCaCertificate(certOBBase64)
        } catch (e: Exception) {
            Logan.error(e)
            null
        }
    }
}
