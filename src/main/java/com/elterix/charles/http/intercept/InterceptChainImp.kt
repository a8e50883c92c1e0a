/*
 * Walks a list of interceptors in order. Each proceed call hands the request to the interceptor at
 * the current index together with a new chain one step further on. The last interceptor must
 * therefore answer without proceeding.
 */
package com.elterix.charles.http.intercept

import com.elterix.charles.http.warp.Request
import com.elterix.charles.http.warp.Response

class InterceptChainImp private constructor(
    private val index: Int,
    private val intercepts: ArrayList<IInterceptor>,
    val request: Request
) : IInterceptChain {
    constructor(intercepts: ArrayList<IInterceptor>, request: Request) : this(0, intercepts, request)

    override val requestWrap: Request
        get() = request

    override fun proceed(request: Request): Response {
        // Proceeding past the end throws; with two interceptors, a third proceed reports chain 3.
        if (index >= intercepts.size) throw Throwable("The current request chain" + (index + 1) + " does not satisfy the intercept request ")
        val currentChain = InterceptChainImp(index + 1, intercepts, request)
        val nextIntercept = intercepts[index]
        return nextIntercept.intercept(currentChain)
    }

}
