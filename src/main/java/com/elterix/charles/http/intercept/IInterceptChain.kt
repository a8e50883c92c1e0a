package com.elterix.charles.http.intercept

import com.elterix.charles.http.warp.Request
import com.elterix.charles.http.warp.Response

/** The chain an interceptor is handed: the request so far and the way on to the next interceptor. */
interface IInterceptChain {
    val requestWrap: Request

    fun proceed(request: Request): Response
}
