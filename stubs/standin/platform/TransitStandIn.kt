// Stands in for the transit operator's gateway the transit card SDK calls (com.elterix.transit.rta; its base
// address is the setting "transit.api.url", read in com.elterix.transit.rta.api.Apis): part of PlatformServer, under
// /gts. Every reply is the gateway's envelope {success, code, message, data}. It hands out app tokens, keeps the
// logs the SDK records and the cards linked to each account (x-snbps-account-id), and lists them. The payment card
// calls go over the SDK's secure channel: the stand-in signs the device's certificate request with its own CA (the
// certificate the app holds as R.raw.ca_cert), exchanges randoms under its own certificate, derives the session keys
// as the SDK does and answers the secured calls encrypted and MAC'd. It keeps the payment cards linked to each phone
// number, the link and unlink tokens and the OTPs it "sends" (read with otpSentTo), and ends a card read's command
// exchange with the card read. Payments themselves (pay OTPs, orders, a payment's card commands) go to a payment
// service: it answers each unpaid.
package standin.platform

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.Headers
import java.io.StringReader
import java.io.StringWriter
import java.math.BigInteger
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.security.spec.PKCS8EncodedKeySpec
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequest
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import org.bouncycastle.util.io.pem.PemObject
import org.bouncycastle.util.io.pem.PemReader
import org.bouncycastle.util.io.pem.PemWriter

class TransitStandIn {
    private val logs = CopyOnWriteArrayList<String>()
    private val cards = ConcurrentHashMap<String, MutableList<String>>()
    private var tokens = 0

    /** The log bodies the SDK has recorded, in order. */
    val recordedLogs: List<String> get() = logs

    // Made when the SDK first asks for the secure channel.
    private val caKey: PrivateKey by lazy { KeyFactory.getInstance("RSA").generatePrivate(PKCS8EncodedKeySpec(pem(CA_KEY))) }
    private val serverKeys by lazy { KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair() }
    private val serverCert by lazy { issue(X500Name("CN=Transit stand-in gateway"), serverKeys.public) }
    private val serviceRandoms = ConcurrentHashMap<String, String>()
    private val sessions = ConcurrentHashMap<String, Pair<String, String>>()
    private val paymentCards = ConcurrentHashMap<String, MutableList<String>>()
    private val linkTokens = ConcurrentHashMap<String, String>()
    private val unlinkTokens = ConcurrentHashMap<String, Pair<String, String>>()
    private val otps = ConcurrentHashMap<String, String>()

    /** The last OTP sent to a phone number (region code and number), as the rider reads it. */
    fun otpSentTo(phone: String): String? = otps[phone]

    /** The payment cards linked to a phone number (region code and number). */
    fun paymentCardsOf(phone: String): List<String> = paymentCards[phone].orEmpty()

    /** Links a card to a phone number, as a rider did before. */
    fun linkPaymentCard(phone: String, cardNumber: String) {
        paymentCards.getOrPut(phone) { CopyOnWriteArrayList() }.add(cardNumber)
    }

    /** Answers a request under /gts, or null for any other path. */
    fun answer(method: String, path: String, headers: Headers, body: String, replyHeaders: Headers): Pair<Int, String>? {
        if (!path.startsWith(PREFIX)) return null
        if (method != "POST") return 405 to fail("405", "method not allowed")
        val account = headers.getFirst("x-snbps-account-id")
        val device = headers.getFirst("x-snbps-sdk-id").orEmpty()
        return when (val call = path.removePrefix(PREFIX)) {
            "/v2/mobile/auth/access" -> 200 to ok(
                """{"accessToken":"transit-token-${synchronized(this) { ++tokens }}","expiredTime":"2099-12-31T00:00:00.000+0000"}"""
            )
            "/v1/log/record" -> {
                logs.add(body)
                200 to ok("null")
            }
            "/v2/card/account/register" -> {
                val number = CARD_NUMBER.find(body)?.groupValues?.get(1)
                when {
                    account.isNullOrBlank() -> 200 to fail("A1001", "account missing")
                    number.isNullOrBlank() -> 200 to fail("A1002", "card number missing")
                    else -> {
                        val held = cards.getOrPut(account) { CopyOnWriteArrayList() }
                        if (number !in held) held.add(number)
                        200 to ok("{}")
                    }
                }
            }
            "/v2/card/account/list" -> if (account.isNullOrBlank()) 200 to fail("A1001", "account missing") else
                200 to ok(cards[account].orEmpty().joinToString(",", """{"accountCards":[""", "]}") {
                    """{"card":{"cardNumber":"$it","cardMedia":1}}"""
                })
            "/v2/mobile/cert/sign" -> {
                val csr = JcaPKCS10CertificationRequest(pem(String(decode(json(body).str("csr")))))
                val cert = issue(X500Name.getInstance(csr.subject), csr.publicKey)
                200 to ok("""{"certCMBase64":"${encode(pemOf("CERTIFICATE", cert.encoded).toByteArray())}",""" +
                    """"expiredTime":"${SimpleDateFormat(DATE, Locale.ENGLISH).format(cert.notAfter)}"}""")
            }
            "/v2/mobile/cert/exchange" -> {
                val cert = CertificateFactory.getInstance("X.509")
                    .generateCertificate(decode(json(body).str("certCMBase64")).inputStream()) as X509Certificate
                runCatching { cert.verify(caPublicKey) }.getOrNull()
                    ?: return 200 to fail("C1001", "certificate not signed by the gateway")
                val random = HexFormat.hex(SecureRandom().generateSeed(16))
                serviceRandoms[device] = random
                200 to ok("""{"certOBBase64":"${encode(pemOf("CERTIFICATE", serverCert.encoded).toByteArray())}",""" +
                    """"randomEncryptedBase64":"${encode(rsa(Cipher.ENCRYPT_MODE, cert.publicKey, random.toByteArray()))}"}""")
            }
            "/v2/mobile/cert/confirm" -> {
                val random = serviceRandoms.remove(device) ?: return 200 to fail("C1002", "no certificate exchanged")
                // The client's random (16 hex characters) followed by its timestamp.
                val client = String(rsa(Cipher.DECRYPT_MODE, serverKeys.private, decode(json(body).str("sessionKeyEnc"))))
                val digest = MessageDigest.getInstance("SHA-256")
                    .digest("${client.substring(16)}$device$random${client.substring(0, 16)}".toByteArray())
                sessions[device] = HexFormat.hex(digest.copyOfRange(0, 16)) to HexFormat.hex(digest.copyOfRange(16, 32))
                200 to ok("null")
            }
            in SECURED -> {
                val (key, macKey) = sessions[device] ?: return 200 to fail("C1003", "no secure session")
                val cipherText = decode(body.replace("\"", ""))
                if (mac(macKey, cipherText) != headers.getFirst("x-snbps-mac")) return 200 to fail("C1004", "mac mismatch")
                val reply = payment(call, json(String(aes(Cipher.DECRYPT_MODE, key, cipherText))))
                val encrypted = aes(Cipher.ENCRYPT_MODE, key, reply.toByteArray())
                replyHeaders.add("x-snbps-mac", mac(macKey, encrypted))
                200 to encode(encrypted)
            }
            else -> if (call.startsWith("/v2/cardPay/") || call.startsWith("/v2/order/"))
                200 to fail(UNPAID, "card payments are not available") else 404 to fail("404", "not found: $call")
        }
    }

    /** The payment card calls, decrypted; the envelope to encrypt. */
    private fun payment(call: String, request: JsonObject): String {
        val phone = request.str("regionCode") + request.str("mobile")
        return when (call) {
            "/v2/cardPay/getLinkToken" -> UUID.randomUUID().toString().let { token ->
                linkTokens[token] = request.str("cardNumber")
                ok("""{"linkToken":"$token"}""")
            }
            "/v2/cardPay/queryLinkCards" ->
                ok(paymentCards[phone].orEmpty().joinToString(",", """{"data":[""", "]}") { """{"cardNumber":"$it"}""" })
            "/v2/cardPay/sendOtp" -> when (request.get("type")?.asInt) {
                1 -> if (!linkTokens.containsKey(request.str("linkToken"))) fail("L1001", "link token not known") else {
                    otps[phone] = otp(); linkTokens[request.str("linkToken")] += "@$phone"; ok("null")
                }
                null -> if (request.str("cardNumber") !in paymentCards[phone].orEmpty()) fail("L1002", "card not linked") else {
                    otps[phone] = otp()
                    val token = UUID.randomUUID().toString()
                    unlinkTokens[token] = phone to request.str("cardNumber")
                    ok("""{"cardNumber":"${request.str("cardNumber")}","unlinkToken":"$token"}""")
                }
                else -> fail(UNPAID, "card payments are not available")
            }
            "/v2/cardPay/linkCard" -> {
                val (card, linkedPhone) = linkTokens[request.str("linkToken")].orEmpty().split("@").let { it[0] to it.getOrElse(1) { "" } }
                if (linkedPhone.isEmpty() || otps[linkedPhone] != request.str("otpCode")) fail("L1003", "wrong OTP") else {
                    linkTokens.remove(request.str("linkToken")); otps.remove(linkedPhone)
                    linkPaymentCard(linkedPhone, card); ok("null")
                }
            }
            "/v2/cardPay/unlinkCard" -> {
                val (unlinkPhone, card) = unlinkTokens[request.str("unlinkToken")] ?: ("" to "")
                if (card != request.str("cardNumber") || otps[unlinkPhone] != request.str("otpCode")) fail("L1003", "wrong OTP") else {
                    unlinkTokens.remove(request.str("unlinkToken")); otps.remove(unlinkPhone)
                    paymentCards[unlinkPhone]?.remove(card); ok("null")
                }
            }
            // The card command exchange: the card read (and the account's common session) ends on the first step with
            // the card the header read gave; a payment's commands go to the payment service.
            "/v2/command/execute" -> {
                val number = request.getAsJsonObject("businessParam")?.str("cardNumber").orEmpty()
                when {
                    request.get("businessType")?.asInt == PAYMENT_COMMANDS -> fail(UNPAID, "card payments are not available")
                    number.isBlank() -> fail("N1001", "card not read")
                    else -> ok("""{"commands":[],"nextStep":"EOF","sessionToken":"","businessResult":{"card":{"cardNumber":"$number"}}}""")
                }
            }
            else -> fail(UNPAID, "card payments are not available")
        }
    }

    private val caPublicKey: PublicKey by lazy {
        CertificateFactory.getInstance("X.509").generateCertificate(CA_CERT.trim().byteInputStream()).publicKey
    }

    /** A certificate for the key, signed by the stand-in's CA. */
    private fun issue(subject: X500Name, key: PublicKey): X509Certificate = JcaX509CertificateConverter().getCertificate(
        JcaX509v3CertificateBuilder(
            X500Name(CA_NAME), BigInteger(64, SecureRandom()), Date(), Date(System.currentTimeMillis() + YEAR), subject, key
        ).build(JcaContentSignerBuilder("SHA256withRSA").build(caKey))
    )

    private fun otp() = "%06d".format(SecureRandom().nextInt(1_000_000))

    private fun json(body: String): JsonObject = JsonParser.parseString(body).asJsonObject

    private fun JsonObject.str(name: String): String = get(name)?.takeIf { !it.isJsonNull }?.asString.orEmpty()

    private fun pem(text: String): ByteArray = PemReader(StringReader(text)).readPemObject().content

    private fun pemOf(type: String, der: ByteArray): String =
        StringWriter().also { out -> PemWriter(out).use { it.writeObject(PemObject(type, der)) } }.toString()

    private fun encode(bytes: ByteArray) = Base64.getEncoder().encodeToString(bytes)

    private fun decode(text: String) = Base64.getMimeDecoder().decode(text)

    private fun rsa(mode: Int, key: java.security.Key, data: ByteArray): ByteArray =
        Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(mode, key) }.doFinal(data)

    /** AES/CBC under the hex session key, the IV its first 16 characters, as the SDK's CertificateHelper. */
    private fun aes(mode: Int, key: String, data: ByteArray): ByteArray = Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
        init(mode, SecretKeySpec(HexFormat.bytes(key), "AES"), IvParameterSpec(key.substring(0, 16).toByteArray()))
    }.doFinal(data)

    /** HMAC-SHA256, under the hex MAC key, of the lower-case hex SHA-256 of the data; Base64. */
    private fun mac(macKey: String, data: ByteArray): String = encode(Mac.getInstance("HmacSHA256").apply {
        init(SecretKeySpec(HexFormat.bytes(macKey), "HmacSHA256"))
    }.doFinal(HexFormat.hex(MessageDigest.getInstance("SHA-256").digest(data)).toByteArray()))

    private object HexFormat {
        fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it.toInt() and 0xFF) }
        fun bytes(hex: String) = ByteArray(hex.length / 2) { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
    }

    private fun ok(data: String) = """{"success":true,"code":"0","message":null,"data":$data}"""

    private fun fail(code: String, message: String) = """{"success":false,"code":"$code","message":"$message","data":null}"""

    companion object {
        const val PREFIX = "/gts"
        const val BASE_URL_PROPERTY = "transit.api.url"
        const val UNPAID = "P4002"
        private const val DATE = "yyyy-MM-dd'T'HH:mm:ss.SSSZZ"
        private const val YEAR = 365L * 24 * 3600 * 1000
        private const val CA_NAME = "CN=Transit stand-in CA"
        private const val PAYMENT_COMMANDS = 9
        private val SECURED = setOf(
            "/v2/command/execute", "/v2/cardPay/sendOtp", "/v2/cardPay/linkCard", "/v2/cardPay/unlinkCard", "/v2/cardPay/getLinkToken",
            "/v2/cardPay/queryLinkCards"
        )

        /** The stand-in CA's certificate: the app's R.raw.ca_cert. */
        private val CA_CERT = """
-----BEGIN CERTIFICATE-----
MIIDLTCCAhWgAwIBAgIUQ6RsliY1YeFR8YRgUbprpQ1G+jEwDQYJKoZIhvcNAQEL
BQAwHjEcMBoGA1UEAwwTVHJhbnNpdCBzdGFuZC1pbiBDQTAeFw0yNjEyMTUyMjI3
MTVaFw0zNjEyMTIyMjI3MTVaMB4xHDAaBgNVBAMME1RyYW5zaXQgc3RhbmQtaW4g
Q0EwggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQDl/mY88eSdr4z42U61
KHeeE/gExL+yNawpoOQKkSHk2VxYktpsahSfL+OFQwjRLAj2kK6FmZs5zqeELF3E
+P+GXrq9ZVL1o96h47bp3BjMfpOMqfrgqSFRE3mHxu60TStGn+MIUwn+R0naKgwK
9qX9JvHro3flcM3Vc3KXEsEkNBoDEnfukamTiS3xeruhaSZOdoZfj4pr4+82G+XJ
1Z0NmE6C6SR/ET/P7BzckJiRlxmJ3mjFJg4oExL3rXRVpuo9013qubpg4yAhXA75
5tcdlA2M3NI1zQhPiroWeayxe/7NJx8kf/hn7M3aKnLWibAJ9uYdcfnUcmHE0Nol
v/X5AgMBAAGjYzBhMB0GA1UdDgQWBBRddCKD/IyA4QoPJJml/xO00jzZDzAfBgNV
HSMEGDAWgBRddCKD/IyA4QoPJJml/xO00jzZDzAPBgNVHRMBAf8EBTADAQH/MA4G
A1UdDwEB/wQEAwIBBjANBgkqhkiG9w0BAQsFAAOCAQEANOPC1sjyxMU/WDjjw5oC
SaMfIkVKLOoMRKrEIcID0bU7KM+GPcvpT7vRg8UdnX9aSzp+Oy6exvmTGe/eadbE
h7mexiPoaUNFOtUZVmhf/UkS38ZQB4/kr4pzXUnhV3XITt0qZ9vD6t+t0rgRfxG7
3Hm1/KcCeIgtHMdYqovaM7BpbXfpsGzHU3vD4BLLG5cfMagFgBRfLeas1Tq/ZJ1+
BOtbjA5qTAg3nZOWNyqKuDyytb9mlf6f+aizGGYmWw+vI+tzx5n0krWXBedTbFko
HMuNMe0HeODOB0cIwcwye1+6EkFccBqMV5gMtP7Qf3N7DrdhIrFwfUd49Y/D82q6
Tw==
-----END CERTIFICATE-----
"""

        /** The stand-in CA's private key, made for it with that certificate. */
        private const val CA_KEY = """
-----BEGIN PRIVATE KEY-----
MIIEvQIBADANBgkqhkiG9w0BAQEFAASCBKcwggSjAgEAAoIBAQDl/mY88eSdr4z4
2U61KHeeE/gExL+yNawpoOQKkSHk2VxYktpsahSfL+OFQwjRLAj2kK6FmZs5zqeE
LF3E+P+GXrq9ZVL1o96h47bp3BjMfpOMqfrgqSFRE3mHxu60TStGn+MIUwn+R0na
KgwK9qX9JvHro3flcM3Vc3KXEsEkNBoDEnfukamTiS3xeruhaSZOdoZfj4pr4+82
G+XJ1Z0NmE6C6SR/ET/P7BzckJiRlxmJ3mjFJg4oExL3rXRVpuo9013qubpg4yAh
XA755tcdlA2M3NI1zQhPiroWeayxe/7NJx8kf/hn7M3aKnLWibAJ9uYdcfnUcmHE
0Nolv/X5AgMBAAECggEACnEv9CFpZ01ioaPAIpJ5R9iRQKosJ+uu6t7uq5omR00l
F7JnL1frosSaWGEQQ+rzZzpvagps1UWQLnyTL0+8zj17zgCNMTDk+UWs9tYy3An9
KfxHsy6KoDM5p9P833vHdLfqp2SZxg03iauyC0dihulfP3sXBPhHqCLLN5e25C1R
XMY66GQQB1GvtG4N/Hkpi3Oqk4wzIj4J0pl6J/Ki4CDfIGLv+tSfALDz7DGHbOpL
Aa8q8v2LtuEaWW0m7GDqZBcwKJk1KkCsXxr2/Dq9dl5wQ1q0tsISm57UiJl3LnqD
tc3MvP387ouBMetC/VlFyrChMhYgfNBKSg5zHIiALwKBgQD4hOTx11Z5Pe1hXOor
RWY7tsJY7+bCFMs1NFcJVCMEljjvZDsMIFIR6YqsmisS9FwQBUyMK3BWt7wqzZlv
aXpaxvMVEs8q5o6s7+y56M2akk6/tkq4VB4C4BaNCtFjV/PYTnk4spsucfzWs7Ji
kNaBla4COHHhndb1i5DXixT24wKBgQDs6r9Lyn1bfdrch64U2jafWCXqIzxRkpNd
gaK51jRwZM9/XHLI75RkCF5f219nNIyQH4Fq2OdXeN9tIWNxf081r3Adf+m4bzO+
4XqCWRdexub0SuTcoIeg17wWuapIwJYHaJE0HDm2g4PXMclVF27bWMKODhkJ5LhS
bRDvHlYacwKBgEsDoi+1ti5mmO6Yoz5odlFz+vnpgBf5OtVWdScltGRAC/OGp6Qj
ZWJuwiMTbgkMpXVYhCCTRBeI4k1xPe05Q2t/PgSQZuQmL87XpPcA5H7Rxt9rYOZ+
zYhEp8nvCAEanUofdcu9bcX5Nj6Ag0npOjZnPd0BuK5HfIkllZTaMHvNAoGAUptL
Vh7ldLg+TrSUUzr+3rJ6jdf5WSv1bB4eYhO5NxM/clYGw98da3+rgFraOf8Nn9cM
Zff5OfuwU7nXlaRhNwPT4MVP9fn4He86qyZrSqWps7ZFdFQY1lFCiN317OYRqcWh
E31f9i6HEsqOO7gu9BZPx/5MZrG0PzE+PVHjjdcCgYEAtMnw2CSqgfgEGRVxJZJ4
iHnxffN0EUPc0l49+880yP1Djtw39HTCrUrV1WdZHBC6vtyDQnZtnc757TUUsGvj
U6NoKOL9D2Aseqi0G4gLtzSr2s3YBquvR3PD2aSkoNUJE2EXLX0O1rI9liNgZN5M
ZRsiFcNnKJJ7ieTkWjc/DUc=
-----END PRIVATE KEY-----
"""
        private val CARD_NUMBER = Regex("\"cardNumber\"\\s*:\\s*\"([^\"]*)\"")
    }
}
