/*
 * Sets one fixed header on every request that passes through OkHttp, replacing any value already
 * under that name, and then continues the chain.
 */
package co.brivarix.routing.internal

import okhttp3.Interceptor
import okhttp3.Response

internal class HeaderInterceptor(private val key: String, private val value: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestWithHeader = chain.request().newBuilder()
            .header(key, value)
            .build()
        return chain.proceed(requestWithHeader)
    }
}
