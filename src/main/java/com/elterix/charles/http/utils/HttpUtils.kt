package com.elterix.charles.http.utils

object HttpUtils {
    /** The client's base headers with the request's own headers over them (a request header wins). */
    fun mergeHeader(base: Map<String, String>, headers: Map<String, String>): MutableMap<String, String> {
        val merged = LinkedHashMap(base)
        merged.putAll(headers)
        return merged
    }
}
