/*
 * Collects client settings in a nested builder and turns each request into a RealCall that passes
 * through an ordered interceptor list. The list starts as bridge then connect; once any app or
 * network interceptor exists, it becomes app interceptors, bridge, network interceptors, connect.
 * The client and both built-in interceptors hold the same builder instance. Asynchronous calls run
 * on the executor exposed by CharlesDispatcher.
 */
package com.elterix.charles.http.connect

import com.elterix.charles.CharlesDispatcher
import com.elterix.charles.http.intercept.BridgeInterceptor
import com.elterix.charles.http.intercept.ConnectInterceptor
import com.elterix.charles.http.intercept.IInterceptor
import com.elterix.charles.http.warp.Request
import java.io.InputStream
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.CertificateFactory
import java.util.concurrent.ExecutorService
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory

class HttpClient(private val builder: Builder) {

    /**
     * The default chain, used while no custom interceptors are registered; both interceptors
     * receive this same builder instance.
     */
    internal val interceptors = arrayListOf<IInterceptor>(BridgeInterceptor(builder), ConnectInterceptor(builder))


    internal val dispatcher: ExecutorService = CharlesDispatcher.dispatcher

    /**
     * Rebuilding from scratch keeps the order fixed no matter when each interceptor was added,
     * e.g. app A and net N give [A, Bridge, N, Connect]. With both lists empty the default chain
     * stays unchanged.
     */
    private fun buildInterceptors() {
        if (builder.appInterceptors.isNotEmpty() || builder.netInterceptors.isNotEmpty()) {
            interceptors.clear()

            interceptors.addAll(builder.appInterceptors)
            interceptors.add(BridgeInterceptor(builder))
            interceptors.addAll(builder.netInterceptors)
            interceptors.add(ConnectInterceptor(builder))
        }
    }

    /**
     * Adds to the builder's list and rebuilds, so the interceptor applies to any call whose chain
     * is built afterwards.
     */
    fun addAppInterceptor(interceptor: IInterceptor): HttpClient {
        builder.appInterceptors.add(interceptor)
        buildInterceptors()
        return this
    }

    fun addNetInterceptors(interceptor: IInterceptor): HttpClient {
        builder.netInterceptors.add(interceptor)
        buildInterceptors()
        return this
    }

    fun newCall(request: Request): Call {
        return RealCall(this, request)
    }

    /**
     * Timeouts are in milliseconds and default to 10000.
     */
    class Builder {
        internal var baseUrl = ""
        internal var baseHeaders = mutableMapOf<String, String>()
        internal var allowProxy = false
        internal var trustManager: TrustManager? = null
        internal var sslSocketFactory: SSLSocketFactory? = null
        internal var connectTimeout = 10000
        internal var readTimeout = 10000
        internal var hostnameVerifier: HostnameVerifier? = null

        internal val appInterceptors: ArrayList<IInterceptor> = arrayListOf()
        internal val netInterceptors: ArrayList<IInterceptor> = arrayListOf()


        /**
         * Replaces the map instead of merging, so headers set earlier through addHeader are
         * dropped and later ones are written into the passed map.
         */
        fun baseHeaders(headers: MutableMap<String, String>): Builder {
            this.baseHeaders = headers
            return this
        }

        fun baseUrl(url: String): Builder {
            this.baseUrl = url
            return this
        }

        fun allowProxy(allowProxy: Boolean): Builder {
            this.allowProxy = allowProxy
            return this
        }

        fun hostnameVerifier(hostnameVerifier: HostnameVerifier): Builder {
            this.hostnameVerifier = hostnameVerifier
            return this
        }


        fun sslSocketFactory(
            sslSocketFactory: SSLSocketFactory, trustManager: TrustManager
        ): Builder {
            this.sslSocketFactory = sslSocketFactory
            this.trustManager = trustManager
            return this
        }

        fun addHeader(key: String, value: String): Builder {
            baseHeaders[key] = value
            return this
        }

        /**
         * Null is ignored, so optional interceptors can be passed without checks.
         */
        fun addAppInterceptors(interceptors: IInterceptor?): Builder {
            if (interceptors != null) {
                appInterceptors.add(interceptors)
            }
            return this
        }

        fun addNetInterceptors(interceptors: IInterceptor?): Builder {
            if (interceptors != null) {
                netInterceptors.add(interceptors)
            }
            return this
        }

        fun connectTimeout(milliseconds: Int): Builder {
            connectTimeout = milliseconds
            return this
        }

        fun readTimeout(milliseconds: Int): Builder {
            readTimeout = milliseconds
            return this
        }

        /**
         * Running buildInterceptors here lets interceptors added on the builder replace the
         * default chain.
         */
        fun build(): HttpClient {
            return HttpClient(this).also {
                it.buildInterceptors()
            }
        }

        /**
         * Sets only the connect timeout; readTimeout keeps its own value.
         */
        fun timeoutMillisecond(timeoutMillisecond: Int): Builder {
            connectTimeout = timeoutMillisecond
            return this
        }
    }

    companion object {
        /**
         * Builds a TLS socket factory whose trust store holds only the one X.509 certificate read
         * from the stream, so only server chains that lead to it are trusted.
         */
        private fun sslFactory(tsIn: InputStream): SSLSocketFactory {

            val ks = KeyStore.getInstance(KeyStore.getDefaultType())
            val tm = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())

            // Loading with null creates an empty keystore, which is needed before entries can be
            // set.
            ks.load(null)
            val certificateFactory = CertificateFactory.getInstance("X.509")
            val certificate = certificateFactory.generateCertificate(tsIn)
            ks.setCertificateEntry("snowball", certificate)

            tm.init(ks)

            val sslContext = SSLContext.getInstance("TLS")
            sslContext.init(null, tm.trustManagers, SecureRandom())

            return sslContext.socketFactory
        }
    }
}
