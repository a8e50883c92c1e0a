/*
 * Runs one Request through the client's interceptor chain, either on the caller's thread or as a
 * task on the client's executor.
 */
package com.elterix.charles.http.connect

import com.elterix.charles.http.intercept.InterceptChainImp
import com.elterix.charles.http.warp.Request
import com.elterix.charles.http.warp.Response
import java.io.IOException

class RealCall constructor(private val client: HttpClient, val request: Request) : Call {

    private fun getResponseWithInterceptor(request: Request): Response {
        //拦截器链
        val interceptors = client.interceptors

        // The chain is built on each run from the client's current list, so interceptors added
        // after newCall still apply.
        val chain = InterceptChainImp(interceptors, request)

        return chain.proceed(request)
    }

    override fun execute(): Response {
        return getResponseWithInterceptor(request)
    }

    override fun enqueue(callback: Callback) {
        client.dispatcher.run {

            execute {

                try {
                    val response = getResponseWithInterceptor(request)
                    callback.onResponse(response)

                } catch (ex: Exception) {
                    // Any exception is reported as an IOException carrying only its message, on
                    // the executor thread.
                    callback.onFailure(IOException(ex.message))
                }


            }

        }
    }


}
