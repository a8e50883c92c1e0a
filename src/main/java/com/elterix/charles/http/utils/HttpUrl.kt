/*
 * Builds a URL string from a base and a map of query parameters. url(String) splits an existing
 * query into decoded parameters and replaces any set earlier. build() re-encodes all parameters
 * after a "?".
 */
package com.elterix.charles.http.utils

import java.net.URI
import java.net.URLDecoder
import java.net.URLEncoder

class HttpUrl(
    val url: String
) {
    class Builder {
        var url: String? = null
        var params: MutableMap<String, String> = mutableMapOf()
        fun addQueryParameter(name: String, value: String?): Builder {
            params[name] = value ?: ""
            return this
        }

        /**
         * A null or blank base makes build throw.
         */
        fun build() = HttpUrl(
            concatUrl(url, params) ?: throw Exception("scheme == null")
        )

        /**
         * The built string is taken as the base without parsing, so parameters added earlier are
         * kept.
         */
        fun url(url: HttpUrl): Builder {
            this.url = url.url
            return this
        }

        fun url(url: String): Builder {
            val parsed = parseParamsFromUrl(url)
            this.url = if (parsed == null) url else url.substringBefore("?")
            this.params = parsed ?: mutableMapOf()
            return this
        }

        private fun removeSuffix(origin: String, suffix: String) =
            if (origin.endsWith(suffix)) {
                origin.substringBeforeLast(suffix)
            } else {
                origin
            }

        private fun parseParamsFromUrl(url: String) = try {
            // A URL with no query gives a null rawQuery, which makes splitting it throw, so parsing
            // returns null like any other error.
            val query = URI(url).rawQuery
            val params = mutableMapOf<String, String>()
            query.split("&").filter { it.isNotBlank() }.forEach {
                // Pairs with a blank name are skipped. The value is everything after the first
                // "=", so "k=a=b" gives "a=b" and a bare "k" gives an empty value.
                val list = it.split("=").filter { s -> s.isNotBlank() }
                if (list.isNotEmpty()) {
                    params[URLDecoder.decode(list[0], "UTF-8")] =
                        URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
                }
            }
            params
        } catch (e: Exception) {
            null
        }

        private fun concatUrl(url: String?, params: Map<String, String>): String? =
            if (url == null || url.isBlank()) null
            else {
                var u: String = url
                // With {a=1, b=2} this builds "base?a=1&b=2"; with no params the result ends in
                // "?".
                u += "?"
                params.forEach {
                    u += "${URLEncoder.encode(it.key, "UTF-8")}=${URLEncoder.encode(it.value, "UTF-8")}&"
                }
                removeSuffix(u, "&")
            }
    }

}
