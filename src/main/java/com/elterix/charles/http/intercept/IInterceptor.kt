package com.elterix.charles.http.intercept

import com.elterix.charles.http.warp.Response

/** One step of the HTTP client's chain: it may change the request, then proceeds along the chain. */
interface IInterceptor {
    fun intercept(chain: IInterceptChain): Response
}
