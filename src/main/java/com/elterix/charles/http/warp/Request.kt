/*
 * Describes an HTTP request and provides a fluent builder for it. Each builder setter returns the
 * builder itself. build() requires a URL and turns unset timeouts into -1. The resulting Request
 * stays mutable, so headers can still be added after it is built.
 */
package com.elterix.charles.http.warp

import com.elterix.charles.http.utils.HttpMethod
import com.elterix.charles.http.utils.HttpUrl

data class Request(
    var url: String = "",
    var headers: MutableMap<String, String> = mutableMapOf(),
    var body: String = "{}",
    var method: HttpMethod = HttpMethod.GET,
    var connectTimeout: Int,
    var readTimeout: Int,
    var origin: Any? = null
) {

    class Builder {

        private var url: HttpUrl? = null
        private var headers: MutableMap<String, String> = mutableMapOf()
        var body: String = "{}"
        private var method: HttpMethod = HttpMethod.GET
        private var connectTimeout: Int? = null
        private var readTimeout: Int? = null
        private var origin: Any? = null

        fun url(url: String) = apply { this.url = HttpUrl(url) }

        fun url(url: HttpUrl) = this.apply { this.url = url }

        fun header(key: String, value: String) = this.apply { headers[key] = value }

        fun headers(headers: Map<String, String>) = this.apply {
            headers.forEach { (key, value) ->
                this.headers[key] = value
            }
        }

        /**
         * Writes the same field as connectTimeout and leaves the read timeout untouched.
         */
        fun timeout(millsSeconds: Int) = this.apply { connectTimeout = millsSeconds }

        fun readTimeout(millsSeconds: Int) = this.apply { readTimeout = millsSeconds }

        fun connectTimeout(milliseconds: Int) = this.apply { connectTimeout = milliseconds }

        /**
         * Switches the method to POST; without this call the request stays GET with the body "{}".
         */
        fun post(body: String) = this.apply {
            method = HttpMethod.POST
            this.body = body
        }

        fun setOriginRequest(origin: Any?) = this.apply { this.origin = origin }

        fun addHeader(key: String, value: String) = header(key, value)

        /**
         * Throws when no URL was given. The headers map is passed on without a copy, so headers
         * added to this builder later also show up on the built request.
         */
        fun build(): Request {
            val urlValue = url?.url ?: throw Exception("url == null")
            return Request(urlValue, headers, body, method, connectTimeout ?: -1, readTimeout ?: -1, origin = origin)
        }
    }

    fun addHeader(key: String, value: String) {
        headers[key] = value
    }

}
