/*
 * Encrypts and authenticates the request and response bodies for a fixed set of secured paths, and
 * passes every other request through unchanged. For a secured call, intercept may first drop the
 * session, then negotiates AES and MAC keys if none are held. It encrypts the body and adds a MAC
 * header, proceeds, restores the plaintext request body, and verifies and then decrypts the
 * response. Negotiation gets a CM certificate from memory, the key store or a CSR signing call,
 * and exchanges it for the server's public key and random. It then derives both keys from one hash
 * and acknowledges with the RSA-encrypted client random.
 */
package unnamed

import com.google.gson.Gson
import com.elterix.charles.http.intercept.IInterceptChain
import com.elterix.charles.http.intercept.IInterceptor
import com.elterix.charles.http.warp.Request
import com.elterix.charles.http.warp.Response
import com.elterix.logan.Logan
import com.elterix.transit.rta.TransitErrorCode
import com.elterix.transit.rta.TransitException
import com.elterix.transit.rta.api.Apis
import com.elterix.transit.rta.api.ExchangeCert
import com.elterix.transit.rta.api.SignedCert
import com.elterix.transit.rta.utils.AppUtils
import java.io.IOException
import java.security.PublicKey
import java.security.cert.X509Certificate
import java.util.Locale

class SecureInterceptor(private val gson: Gson) : IInterceptor {
    /**
     * These hold hex strings of the two derived key halves. If either is null or blank, the next
     * secured call negotiates again.
     */
    private var sessionKey: String? = null
    private var sessionMacKey: String? = null
    /**
     * In-memory certificate, set only by fetchCertFromNet and checked before the key store.
     */
    private var cert: SignedCert? = null

    companion object {
        private val SECURED_PATHS =
            arrayOf(
                "/v2/command/execute",
                "/v2/cardPay/sendOtp",
                "/v2/cardPay/linkCard",
                "/v2/cardPay/unlinkCard",
                "/v2/cardPay/getLinkToken",
                "/v2/cardPay/queryLinkCards"
            )
    }

    override fun intercept(chain: IInterceptChain): Response {
        // Process-wide lock shared by all interceptor instances
        synchronized(Unit) {
            val req = chain.requestWrap
            // Matching is by substring, so the first listed path found anywhere in the URL wins. A
            // URL with no match proceeds without touching any session state.
            val securePrefix: String = SECURED_PATHS.find { req.url.contains(it) } ?: return chain.proceed(req)
            if (shouldResetSession(securePrefix, req.body)) {
                clearSession()
            }
            // SESSION
            if (sessionKey.isNullOrBlank() || sessionMacKey.isNullOrBlank()) {
                // The fields are assigned only after the whole negotiation, acknowledgement
                // included, has succeeded. A failure leaves them empty, so the next call
                // negotiates again.
                val keys = negotiateSession(securePrefix)
                sessionKey = keys.first
                sessionMacKey = keys.second
            }
            // REQ
            encryptRequestBody(req)
            // API
            val resp = chain.proceed(req)
            // RESP
            decryptRequestBody(req)
            return decryptResponse(resp)
        }
    }

    private fun shouldResetSession(
        apiUrl: String,
        requestBody: String
    ): Boolean {
        // Only the command endpoint can keep a session: it resets when currentStep is the string
        // "1", so later steps reuse the keys. Every other prefix passed in comes from
        // SECURED_PATHS, so the final check returns true and each such call renegotiates.
        if (apiUrl == "/v2/command/execute") {
            val body = gson.fromJson<Map<String, Any>>(requestBody, MapTypeToken().type)
            // If currentStep is missing or is not a string, the cast throws, and that exception
            // leaves intercept uncaught.
            return body["currentStep"] as String == "1"
        }
        return SECURED_PATHS.contains(apiUrl)
    }

    private fun encryptRequestBody(request: Request) {
        try {
            val rb = request.body
            // The MAC is computed over the raw ciphertext bytes, not the Base64 text, and
            // verifyMac decodes back to bytes to match. Any failure here, a null key included,
            // becomes an IOException.
            val ty: ByteArray = CertificateHelper.encryptAes(sessionKey!!, rb)
            val encodedString = Base64Utils.encodeToString(ty)
            Logan.debug("Request Body Encrypt >>>\n${encodedString}")
            request.body = encodedString
            request.addHeader("x-snbps-mac", computeMac(ty))
        } catch (e: Exception) {
            Logan.error(e)
            throw IOException(e.message)
        }
    }

    private fun decryptRequestBody(request: Request) {
        try {
            val j: ByteArray = Base64Utils.decodeString(request.body)
            request.body = CertificateHelper.decryptAes(sessionKey!!, j)
        } catch (e: Exception) {
            Logan.error(e)
            throw IOException(e.message)
        }
    }

    private fun negotiateSession(apiSecreted: String): Pair<String, String> {
        try {
            // A failure at any step (certificate, exchange or acknowledgement) is rethrown as a
            // network TransitException, unlike the IOExceptions thrown by the body steps.
            val ec: ExchangeCert = fetchExchangeCert(getCmCert(cert), apiSecreted)
            val session: Triple<String, String, String> = buildSession(ec)
            sendSessionAck(session.third, apiSecreted)
            return Pair(session.first, session.second)
        } catch (e: Exception) {
            Logan.error(e)
            throw TransitException(TransitErrorCode.ERROR_NET, e.message)
        }
    }

    private fun sendSessionAck(sessionKeyEnc: String, apiSecreted: String) {
        Apis.common
            .confirmSession(sessionKeyEnc, apiSecreted)
            .data
    }

    private fun decryptResponse(resp: Response): Response {
        try {
            // Removing every double quote turns a body sent as a JSON string literal into bare
            // Base64. The MAC is checked before any decryption.
            val st = resp.data.replace("\"", "")
            Logan.debug("Response Body Encrypt >>>\n${st}")
            // When the MAC header is absent, the expected value becomes the literal text "null".
            if (!verifyMac(st, resp.headers["x-snbps-mac"]?.get(0).toString())) {
                throw IOException("Failed to verify mac")
            }
            val t: ByteArray = Base64Utils.decodeString(st)
            val res: String = CertificateHelper.decryptAes(sessionKey!!, t)
            // Only raw is replaced, with the decrypted JSON bytes; headers and the other fields
            // carry over from the encrypted response.
            return resp.copy(raw = res.toByteArray())
        } catch (e: Exception) {
            Logan.error(e)
            throw IOException(e.message)
        }
    }

    private fun computeMac(data: ByteArray): String {
        // Trace: ciphertext bytes give a 32-byte SHA-256 digest, then 64 lowercase hex characters,
        // then an HMAC keyed with the 16 bytes decoded from sessionMacKey, then Base64. The fixed
        // locale keeps the hex case independent of the device's settings.
        val digestBytes: ByteArray = DigestUtils.sha256(data)!!
        val encryptHex =
            HexUtils
                .bytesToHex(
                    digestBytes
                ).lowercase(Locale.ENGLISH)
        val macKey: ByteArray = HexUtils.hexToBytes(sessionMacKey!!)
        val macDigest: ByteArray = CertificateHelper.hmacDigest(macKey, encryptHex.toByteArray())
        val res: String = Base64Utils.encodeToString(macDigest)
        return res
    }

    private fun verifyMac(
        data: String,
        cmac: String
    ): Boolean {
        // The comparison is an exact string match, so any difference in case or padding in the
        // header fails.
        return computeMac(Base64Utils.decodeString(data)).equals(cmac)
    }

    private fun clearSession() {
        Logan.debug("Clean up the key")
        sessionKey = null
        sessionMacKey = null
    }

    private fun buildSession(obCert: ExchangeCert): Triple<String, String, String> {
        val cm_pub: PublicKey = obCert.getPublicKey()!!
        val encryptedRandom: ByteArray = Base64Utils.decodeString(obCert.randomEncryptedBase64)
        val randomService: String =
            String(CertificateHelper.decryptRsa(AppUtils.uuid, encryptedRandom))
        val randomClient: String = CertificateHelper.generateRandomHex(16)
        val timestamp: String = DateUtils.currentTimestamp()
        // The key material is timestamp, uuid, server random and client random, hashed once. The
        // 32-byte digest splits into bytes 0 to 15 for the encryption key and 16 to 31 for the MAC
        // key, each written as 32 hex characters.
        val cipherText = "$timestamp${AppUtils.uuid}$randomService$randomClient"
        val crypto_digest_str: ByteArray = DigestUtils.sha256(cipherText.toByteArray())!!
        val enc_key: String = HexUtils.bytesToHex(crypto_digest_str.copyOfRange(0, 16))
        val mac_key: String = HexUtils.bytesToHex(crypto_digest_str.copyOfRange(16, crypto_digest_str.size))
        val randomClientWithTimestamp = "$randomClient$timestamp"
        Logan.debug(
            "+\n" +
                """
            publicKey:$cm_pub
        """.trimIndent()
        )
        // The client random and timestamp are encrypted to the server's public key. The result is
        // returned third in the Triple, after the encryption and MAC keys, for the
        // acknowledgement.
        val sessionKeyEnc: String =
            Base64Utils.encodeToString(
                CertificateHelper.encryptRsa(cm_pub, randomClientWithTimestamp)
            )
        return Triple(enc_key, mac_key, sessionKeyEnc)
    }

    fun fetchExchangeCert(
        cmCertBase64: String,
        apiSecreted: String
    ): ExchangeCert {
        val apis: RemoteApi = Apis.common
        return apis.exchangeCert(cmCertBase64, apiSecreted).data
    }

    /**
     * Returns null if the alias can't be loaded or doesn't hold an X.509 certificate. Otherwise
     * the PEM text is Base64-encoded and paired with the formatted notAfter expiry.
     */
    private fun loadCertFromDisk(): SignedCert? {
        val cert2 =
            try {
                CertificateHelper.loadCertificate("SnbCMCert")
            } catch (e: Exception) {
                null
            }
        if (cert2 !is X509Certificate) {
            return null
        }
        val certBytes = CertificateHelper.exportCertificatePem("SnbCMCert").toByteArray()
        val certBase64 = Base64Utils.encodeToString(certBytes)
        val expiredTimestamp: String? = DateUtils.formatDate(cert2.notAfter)
        return SignedCert(certBase64, expiredTimestamp)
    }

    private fun getCmCert(signedCert: SignedCert?): String {
        // The parameter is the cert field, and this local shadows it, so a certificate loaded from
        // disk here never updates the field.
        var cert: SignedCert? = signedCert
        cert?.let {
            Logan.debug("The SignedCert from flash\n$cert")
        }
        if (cert == null) {
            cert = loadCertFromDisk()
            Logan.debug("The SignedCert from disk\n$cert")
        }
        Logan.debug("cmCert:$cert")

        // If neither source gives a non-blank available cert, a new one is signed over the
        // network.
        return cert?.getAvailableCert()?.takeIf { !it.isNullOrBlank() } ?: fetchCertFromNet()
    }

    /**
     * Requests a signed CM certificate for a freshly generated CSR and stores it in the key store.
     */
    private fun fetchCertFromNet(): String {
        Logan.debug("getSignedCertFromNet")

        // The key pair and the CSR take the same uuid argument that buildSession later decrypts
        // with.
        val kp = CertificateHelper.generateKeyPair(AppUtils.uuid)
        val csr = CertificateHelper.createCsr(kp, AppUtils.uuid)

        val encodedCSR =
            Base64Utils.encode2(csr.toByteArray())

        val apis: RemoteApi = Apis.common
        val signedCert =
            apis
                .signCert(String(encodedCSR))
                .data
        val availableCert = signedCert.getAvailableCert()
        // The field and the key store are updated before the null check, so a reply with no
        // available cert is still kept and stored.
        cert = signedCert
        storeCert(signedCert)

        if (availableCert == null) {
            throw IOException("Failed to get cm cert")
        }
        return availableCert
    }

    private fun storeCert(certificate: SignedCert) {
        // certCMBase64 holds Base64 of the PEM text, which is decoded back to text before being
        // imported under the shared alias.
        val certCMBase64PEM: ByteArray = Base64Utils.decodeString(certificate.certCMBase64)
        val cmCert = String(certCMBase64PEM)
        Logan.error("importCertToKeyStore cmCert:\n$cmCert")
        CertificateHelper.storeCertificate("SnbCMCert", cmCert)
        CertificateHelper.exportCertificatePem("SnbCMCert")
    }
}
