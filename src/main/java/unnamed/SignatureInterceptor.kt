/*
 * Signs each request, except those whose URL contains a skipped path, with a SHA-256 hex digest
 * sent as the x-snbps-sign header. The digest covers the timestamp header, a sign string that
 * AppUtils.buildSignString builds from query parameters and most headers, the body, and a stored
 * secret key. Only headers and parameters present when this interceptor runs are covered.
 */
package unnamed

import com.elterix.charles.http.intercept.IInterceptChain
import com.elterix.charles.http.intercept.IInterceptor
import com.elterix.charles.http.utils.HttpUrl
import com.elterix.charles.http.warp.Response
import com.elterix.logan.Logan
import com.elterix.transit.rta.utils.AppUtils
import com.elterix.transit.rta.utils.DigitalStorage

class SignatureInterceptor : IInterceptor {
    override fun intercept(chain: IInterceptChain): Response {
        val request = chain.requestWrap
        val itr = skipPaths.iterator()
        while (itr.hasNext()) {
            val skip = itr.next()
            if (request.url.contains(skip)) {
                return chain.proceed(request)
            }
        }
        val urlParams: MutableMap<String, String> = LinkedHashMap()
        // Query parameters go in first in URL order; a header with the same name then overwrites
        // that parameter's value.
        for ((key, value) in HttpUrl.Builder().url(request.url).params) {
            urlParams[key] = value
        }
        for ((key, value) in request.headers) {
            // Exclusion matches exact, case-sensitive names; included header values are trimmed.
            if (!excludedHeaders.contains(key)) {
                urlParams[key] = value.trim()
            }
        }
        val secretKey: String? =
            DigitalStorage.getInstance().getString("InitSDKCheckerIntercept.KEY_APP_SECRET_KEY")
        val signString = AppUtils.buildSignString(urlParams)
        // A missing timestamp header is written as the text null. With timestamp T, sign string S,
        // body B and key K, the input is x-snbps-timestamp=T followed directly by S, then &B and
        // &secretKey=K.
        var unsignedParams = ("x-snbps-timestamp=" + request.headers["x-snbps-timestamp"] +
            if (signString.isNullOrBlank()) "" else signString)
        val body: String = request.body
        unsignedParams = unsignedParams + if (body.isNotEmpty()) "&$body" else ""
        unsignedParams += "&secretKey=$secretKey"
        if (!request.url.contains("/v2/mobile/file/upload")) {
            // The secret key is kept out of the log.
            Logan.debug("Unsigned Params >>>\n" + unsignedParams.substringBeforeLast("&secretKey="))
        }
        var signature = ""
        if (unsignedParams.isNotEmpty()) {
            val bytes: ByteArray? = DigestUtils.sha256(unsignedParams.toByteArray(Charsets.UTF_8))
            // If hashing or hex encoding yields null, the header is sent with an empty value.
            if (bytes != null) {
                val encoding: String? = HexUtils.bytesToHex(bytes)
                if (encoding != null) {
                    signature = encoding
                }
            }
        }
        Logan.debug("SignatureSHA256 >>>\n$signature")
        request.addHeader("x-snbps-sign", signature)
        return chain.proceed(request)
    }

    companion object {
        private val skipPaths: Array<String> = arrayOf("/v1/log/record")
        private val excludedHeaders: Array<String> =
            arrayOf("content-type", "accept-language", "x-snbps-timestamp", "x-snbps-sign")
    }
}
