/*
 * Performs the actual network call: it builds an HttpURLConnection from the request, sends it and
 * turns the reply into a Response. The connection is wrapped by Firebase Performance
 * instrumentation. It is opened through the default proxy selection when builder.allowProxy is
 * set, and with Proxy.NO_PROXY otherwise. For HTTPS it takes the builder's hostname verifier and
 * SSL socket factory. It never calls chain.proceed, so any interceptor listed after it is never
 * reached.
 */
package com.elterix.charles.http.intercept

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.elterix.charles.http.connect.HttpClient
import com.elterix.charles.http.utils.HttpMethod
import com.elterix.charles.http.warp.Request
import com.elterix.charles.http.warp.Response
import java.io.DataOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.Proxy
import java.net.URL
import java.nio.charset.Charset
import javax.net.ssl.HttpsURLConnection

/**
 *  Real Request Interceptor
 */
internal class ConnectInterceptor constructor(private val builder: HttpClient.Builder) : IInterceptor {

    /**
     * Build HttpUrlConnection
     */
    private fun buildConnect(wrap: Request): HttpURLConnection {
        val url = URL(wrap.url)
        val connection = if (builder.allowProxy) (FirebasePerfUrlConnection.instrument(url.openConnection())
                as HttpURLConnection)
        else (FirebasePerfUrlConnection.instrument(url.openConnection(Proxy.NO_PROXY)) as HttpURLConnection)
        if (connection is HttpsURLConnection) {
            // hostname verify
            if (builder.hostnameVerifier != null) connection.hostnameVerifier = builder.hostnameVerifier
            // ssl socket factory
            if (builder.sslSocketFactory != null) connection.sslSocketFactory = builder.sslSocketFactory
        }
        connection.doInput = true
        // Caching is off, so each call goes to the network.
        connection.useCaches = false
        // consider to support
        connection.instanceFollowRedirects = true
        // add header
        wrap.headers.forEach { connection.setRequestProperty(it.key, it.value) }
        // timeout
        connection.connectTimeout = wrap.connectTimeout
        connection.readTimeout = wrap.readTimeout
        // add body
        if (wrap.method == HttpMethod.POST) {
            connection.requestMethod = wrap.method.toString()
            connection.doOutput = true
            // Opening the output stream starts the connection, so headers and timeouts must be set
            // before this point; use closes the stream once the body is written.
            DataOutputStream(connection.outputStream).use {
                it.write(wrap.body.toByteArray(Charset.forName("UTF-8")))
                it.flush()
            }
        }
        return connection
    }

    /**
     *  Execute And Return
     */
    private fun executeForResult(wrap: Request) = getResponse(buildConnect(wrap), wrap)

    /**
     *  Get HttpResponse
     */
    private fun getResponse(connection: HttpURLConnection, wrap: Request): Response {
        // An IOException here disconnects and propagates to the caller.
        val code = try { connection.responseCode } catch (e: IOException) { connection.disconnect(); throw e }
        val message = connection.responseMessage
        // Header names are matched case-insensitively, as Android's connection reports them (the JVM's keeps the
        // server's spelling and a null key for the status line).
        val headers = connection.headerFields.filterKeys { it != null }.toSortedMap(String.CASE_INSENSITIVE_ORDER)
        try {
            // For an error status, inputStream throws instead of returning the body, and that
            // lands in the catch below.
            val data = connection.inputStream.readBytes()
            return Response(wrap, code, message, data, headers)
        } catch (e: IOException) {
            // A failed read still yields a Response carrying the real status code and headers,
            // with the exception text as its message and null data.
            return Response(wrap, code, e.toString(), null, headers)
        } finally {
            // Runs on both outcomes, so the connection is released once the body has been read or
            // has failed.
            connection.disconnect()
        }
    }

    override fun intercept(chain: IInterceptChain): Response = executeForResult(chain.requestWrap)
}
