/*
 * Fills in client-wide defaults on each request before passing it on: base headers are merged in,
 * relative URLs get the base URL, and timeouts left at -1 take the builder's values.
 */
package com.elterix.charles.http.intercept

import com.elterix.charles.http.connect.HttpClient
import com.elterix.charles.http.utils.HttpUtils
import com.elterix.charles.http.warp.Request
import com.elterix.charles.http.warp.Response

internal class BridgeInterceptor(
    private val builder: HttpClient.Builder
) : IInterceptor {
    override fun intercept(chain: IInterceptChain): Response {
        with(chain.requestWrap) {
            headers = HttpUtils.mergeHeader(builder.baseHeaders, headers)
            // Any URL not starting with "http" (https included) counts as relative, so "/a"
            // becomes baseUrl + "/a".
            if (!url.startsWith("http")) url = builder.baseUrl + url
            if (connectTimeout == -1) connectTimeout = builder.connectTimeout
            if (readTimeout == -1) readTimeout = builder.readTimeout
        }
        return chain.proceed(chain.requestWrap)
    }

}
