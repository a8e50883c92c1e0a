/*
 * Pins TLS server certificates. The constructor turns Base64 X.509 certificates into two pin
 * lists, one of public keys and one of whole encoded certificates. checkServerTrusted first runs
 * the platform's default trust checks and then requires the leaf certificate to match either list.
 * Client certificate checks are rejected with an exception.
 */
package de.valvidex.insights;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Performs SSL Pinning by comparing peer certificates to a known set of trusted certificates and public keys.
 */
public final class CertificateTrustManager implements X509TrustManager {

    /**
     * Encoded public keys taken from each certificate passed as keys, so a leaf that shares such a
     * key matches even if the certificate itself differs.
     */
    private final List<byte[]> keys;

    /**
     * Complete encoded forms of the certificates passed as certs; a leaf matches only if it is
     * byte-identical to one of them.
     */
    private final List<byte[]> certificates;

    public CertificateTrustManager(final String[] keys, final String[] certs) throws CertificateException {
        // At least one of the two arrays must be non-empty. Each entry must decode to a valid
        // X.509 certificate, or generateCertificate throws CertificateException.
        if ((null == keys || 0 == keys.length) && (null == certs || 0 == certs.length)) {
            throw new IllegalArgumentException("You must specify non-empty keys list or certs list");
        }
        this.keys = new ArrayList<>();
        if (null != keys) {
            for (String key : keys) {
                InputStream inputStream = new ByteArrayInputStream(Base64.decode(key, Base64.DEFAULT));
                java.security.cert.Certificate c = CertificateFactory.getInstance("X.509").generateCertificate(inputStream);
                this.keys.add(c.getPublicKey().getEncoded());
            }
        }
        this.certificates = new ArrayList<>();
        if (certs != null) {
            for (String cert : certs) {
                InputStream inputStream = new ByteArrayInputStream(Base64.decode(cert, Base64.DEFAULT));
                java.security.cert.Certificate c = CertificateFactory.getInstance("X.509").generateCertificate(inputStream);
                this.certificates.add(c.getEncoded());
            }
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
        throw new UnsupportedOperationException("checkClientTrusted: Not supported yet.");
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (null == chain) {
            throw new IllegalArgumentException("PublicKeyManager: X509Certificate array is null");
        }
        if (!(chain.length > 0)) {
            throw new IllegalArgumentException("PublicKeyManager: X509Certificate is empty");
        }
        try {
            // Perform customary SSL/TLS checks
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance("X509");
            // A null KeyStore initializes the factory with the platform's default trusted roots;
            // any failure from these checks, including runtime exceptions, is rethrown as
            // CertificateException.
            trustManagerFactory.init((KeyStore) null);
            for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                ((X509TrustManager) trustManager).checkServerTrusted(chain, authType);
            }
        } catch (Exception e) {
            throw new CertificateException(e);
        }
        // Only the leaf chain[0] is pinned. The public key list is checked first, and the
        // whole-certificate list only when no key matched; matching either list is enough.
        final byte[] publicKey = chain[0].getPublicKey().getEncoded();
        boolean found = false;
        for (byte[] pin : keys) {
            if (Arrays.equals(pin, publicKey)) {
                found = true;
                break;
            }
        }
        final byte[] certEncoded = chain[0].getEncoded();
        if (!found) {
            for (byte[] cert : certificates) {
                if (Arrays.equals(cert, certEncoded)) {
                    found = true;
                    break;
                }
            }
        }
        if (!found) {
            throw new CertificateException("Public keys didn't pass checks");
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return null;
    }
}
