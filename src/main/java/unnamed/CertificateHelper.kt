/*
 * Wraps keystore, certificate and cipher operations for device enrollment: generateKeyPair makes
 * an RSA key in AndroidKeyStore under the device ID, createCsr turns that pair into a PEM request,
 * and storeCertificate or saveCaCertificate put returned certificates in the same store.
 * getPublicKeyFromCertificate trusts a certificate's key only after checking it against the stored
 * CA certificate. Each keystore method loads its own instance, so the object holds no state
 * between calls.
 */
package unnamed

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder
import org.bouncycastle.crypto.digests.SHA256Digest
import org.bouncycastle.util.encoders.Base64
import org.bouncycastle.asn1.x509.BasicConstraints
import org.bouncycastle.asn1.x509.Extension
import org.bouncycastle.asn1.x509.ExtensionsGenerator
import java.io.ByteArrayInputStream
import java.io.StringWriter
import java.nio.charset.StandardCharsets
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import java.security.cert.Certificate
import java.security.cert.CertificateFactory
import java.util.Calendar
import java.util.Date
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.bouncycastle.crypto.macs.HMac
import org.bouncycastle.operator.ContentSigner
import org.bouncycastle.crypto.params.KeyParameter
import org.bouncycastle.util.io.pem.PemObject
import org.bouncycastle.util.io.pem.PemWriter
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import org.bouncycastle.asn1.x500.X500Name

/***
 * Contains certificate and cryptography kits.
 */
object CertificateHelper {
    @JvmStatic
    fun loadCaCertificate(obPem: String?): PublicKey {
        // The CA alias must already hold a certificate (see saveCaCertificate), otherwise the
        // lookup fails; obPem is Base64 text that decodes to the certificate bytes.
        return getPublicKeyFromCertificate("SnbCACert", Base64.decode(obPem))
    }

    /**
     * AES/CBC encryption; the IV is taken from the first 16 characters of the key.
     */
    fun encryptAes(key: String, content: String): ByteArray {
        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        val contentByte = content.toByteArray(StandardCharsets.UTF_8)
        // The key string is used twice: it is hex-decoded for the key, and its first 16
        // characters, as UTF-8, form the 16-byte IV; keys shorter than 16 characters make
        // substring throw.
        val ivSpec = IvParameterSpec(key.substring(0, 16).toByteArray(StandardCharsets.UTF_8))
        cipher.init(Cipher.ENCRYPT_MODE, buildAesKey(key), ivSpec)
        // PKCS7 padding rounds output up to whole 16-byte blocks, so 5 bytes of text give 16 bytes
        // and exactly 16 give 32.
        return cipher.doFinal(contentByte)
    }

    fun decryptAes(key: String, content: ByteArray?): String {
        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        // Rebuilds the same IV from the key, so only output of encryptAes with an identical key
        // decrypts; a wrong key usually fails the padding check in doFinal.
        val ivSpec = IvParameterSpec(key.substring(0, 16).toByteArray(StandardCharsets.UTF_8))
        cipher.init(Cipher.DECRYPT_MODE, buildAesKey(key), ivSpec)
        val decrypted = cipher.doFinal(content)
        return String(decrypted, StandardCharsets.UTF_8)
    }

    fun generateKeyPair(deviceId: String): KeyPair {
        val generator: KeyPairGenerator = KeyPairGenerator.getInstance(
            KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore")
        val now = Date()
        val calendar = Calendar.getInstance()
        calendar.time = now
        // Validity runs one year from now for the self-signed certificate the keystore attaches to
        // the new key.
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 1)
        val end = calendar.time
        // Paddings and digests match the PKCS1 ciphers and the SHA256withRSA signer used elsewhere
        // in this object.
        val spec = KeyGenParameterSpec.Builder(deviceId, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT or KeyProperties.PURPOSE_SIGN)
            .setUserAuthenticationRequired(false)
            .setCertificateNotBefore(now)
            .setCertificateNotAfter(end)
            .setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
            .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA384, KeyProperties.DIGEST_SHA512)
            .setKeySize(2048)
            .build()
        generator.initialize(spec)
        return generator.generateKeyPair()
    }

    fun createCsr(keyPair: KeyPair, deviceId: String): String {
        val issuer = String.format("CN=%s, O=, OU=, C=ZH", "CM-"+deviceId)
        // Build required signer and other stuff...
        val signer: ContentSigner = JcaContentSignerBuilder("SHA256withRSA").build(keyPair.private)
        val builder = JcaPKCS10CertificationRequestBuilder(X500Name(issuer), keyPair.public)
        val extBuilder = ExtensionsGenerator()
        // Requests a critical basic-constraints extension marking the subject as a CA, carried in
        // the PKCS#9 extensionRequest attribute.
        extBuilder.addExtension(Extension.basicConstraints, true,
            BasicConstraints(true))
        builder.addAttribute(PKCSObjectIdentifiers.pkcs_9_at_extensionRequest, extBuilder.generate())
        val csr = builder.build(signer)

        // PEM encode csr.
        val writer = StringWriter()
        val pemWriter: PemWriter = PemWriter(writer)
        pemWriter.writeObject(PemObject("CERTIFICATE REQUEST", csr.getEncoded()))
        pemWriter.flush()
        pemWriter.close()
        return writer.toString()
    }

    fun storeCertificate(alisa: String?, pem: String) {
        val fact = CertificateFactory.getInstance("X.509")
        // CertificateFactory accepts PEM text here; a string that is not a certificate throws
        // CertificateException.
        val certificate = fact.generateCertificate(ByteArrayInputStream(pem.toByteArray()))
        val ks = KeyStore.getInstance("AndroidKeyStore")
        ks.load(null)
        // Stored as a trusted-certificate entry; an existing trusted entry with this alias is
        // replaced, while an alias holding a key entry makes this throw.
        ks.setCertificateEntry(alisa, certificate)
    }

    fun encryptRsa(publicKey: PublicKey?, data: String): ByteArray {
        val cipher: Cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        // PKCS1 padding caps plaintext at key bytes minus 11, so a 2048-bit key accepts at most
        // 245 bytes.
        return cipher.doFinal(data.toByteArray())
    }

    fun decryptRsa(alisa: String?, encryptedData: ByteArray?): ByteArray {
        val ks = KeyStore.getInstance("AndroidKeyStore")
        ks.load(null)
        // The alias must name a key entry such as one made by generateKeyPair; a certificate-only
        // alias returns null and the cast throws.
        val privateKey = ks.getKey(alisa, null) as PrivateKey
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.DECRYPT_MODE, privateKey)
        return cipher.doFinal(encryptedData)
    }

    fun generateRandomHex(length: Int): String {
        val random = SecureRandom()
        // Draws length/2 bytes, so an odd length such as 7 yields 3 bytes.
        val bytes = random.generateSeed(length/2)
        return HexUtils.bytesToHex(bytes)
    }

    fun getPublicKeyFromCertificate(alisa: String?, obPem: ByteArray?): PublicKey {
        val ca = loadCertificate(alisa)
        val cert = CertificateFactory.getInstance("X.509").generateCertificate(ByteArrayInputStream(obPem))
        // verify throws unless the certificate was signed by the stored CA, so the key is returned
        // only after that check passes.
        cert.verify(ca.publicKey)
        return  cert.publicKey
    }

    fun exportCertificatePem(alisa: String): String {
        val ks = KeyStore.getInstance("AndroidKeyStore")
        ks.load(null)
        // Works only for trusted-certificate entries; a key-pair alias fails this cast.
        val certificateEntry = ks.getEntry(alisa, null) as KeyStore.TrustedCertificateEntry
        val certificate = certificateEntry.trustedCertificate
        val writer = StringWriter()
        val pemWriter: PemWriter = PemWriter(writer)
        pemWriter.writeObject(PemObject("CERTIFICATE", certificate.encoded))
        pemWriter.flush()
        pemWriter.close()
        return writer.toString()
    }

    fun loadCertificate(alias: String?): Certificate {
        val ks = KeyStore.getInstance("AndroidKeyStore")
        ks.load(null)
        return ks.getCertificate(alias)
    }

    fun saveCaCertificate(pem: String) {
        storeCertificate("SnbCACert", pem)
        // Reads the entry back, which throws if storing did not leave a trusted certificate under
        // the CA alias.
        exportCertificatePem("SnbCACert")
    }

    fun hmacDigest(key: ByteArray?, msg: ByteArray): ByteArray {
        val digest = SHA256Digest()
        val mac = HMac(digest)
        val result = ByteArray(mac.getMacSize())
        mac.init(KeyParameter(key))
        mac.reset()
        mac.update(msg, 0, msg.size)
        mac.doFinal(result, 0)
        return result
    }

    fun containsAlias(alias: String): Boolean {
        val ks = KeyStore.getInstance("AndroidKeyStore")
        ks.load(null)
        val aliases = ks.aliases()
        // Iterate over the aliases and look for the given one.
        for (a in aliases) {
            if (a == alias) {
                return true
            }
        }
        return false
    }

    fun buildAesKey(key: String): SecretKeySpec {
        // The key string is hex, so AES accepts only 32, 48 or 64 hex characters (16, 24 or 32
        // bytes); other lengths fail at cipher init.
        return SecretKeySpec(HexUtils.hexToBytes(key), "AES")
    }
}
