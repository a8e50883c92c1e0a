/*
 * Pairs a Request with its reply. Only codes 200 and 201 count as successful, and a null raw body
 * reads as empty text.
 */
package com.elterix.charles.http.warp

data class Response(
    val request: Request,
    val code: Int,
    val message: String,
    val raw: ByteArray?,
    val headers: Map<String, List<String>>
) {
    val isSuccessful: Boolean
        get() = code == 200 || code == 201

    val data: String
        get() = if (raw == null) "" else String(raw)
}
