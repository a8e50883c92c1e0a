/*
 * Times a request's trip through the rest of the chain and hands one formatted report to the
 * subclass's print. The report covers the request, the response and the elapsed milliseconds. The
 * response is returned unchanged, so placing this interceptor earlier in the list makes its timing
 * include the interceptors after it.
 */
package com.elterix.charles.http.intercept

import com.elterix.charles.http.warp.Request
import com.elterix.charles.http.warp.Response

abstract class HttpLogInterceptor : IInterceptor {

    private fun getLog(request: Request, response: Response, start: Long, end: Long): String {
        return "                          $BREAK$LABEL_HEADER             $BREAK>>>>>>>>>>> REQUEST             $BREAK" +
                logRequest(request) + "    $BREAK>>>>>>>>>>> RESPONSE            $BREAK" + logResponse(response) +
                "  $BREAK$DIVIDER" + logTime(end - start) + "$DIVIDER $BREAK "
    }

    private fun logTime(time: Long): String {
        return " Time $time ms "
    }

    private fun logRequest(req: Request): String {
        return """
            ⭐url     : ${req.url}
            ⭐method  : ${req.method}
            ⭐timeout : {connect=[${req.connectTimeout}], read=[${req.readTimeout}]}
            ⭐headers : ${req.headers}
            ⭐body    : ${req.body}
        """.trimIndent()
    }


    private fun logResponse(req: Response): String {
        return """
            ⭐️code    : ${req.code}
            ⭐️message : "${req.message}"
            ⭐️header  : ${req.headers}
            ⭐body    : ${req.data}
        """.trimIndent()
    }


    /**
     * Subclasses decide where the finished report goes; it is called once per request, after the
     * response has arrived.
     */
    abstract fun print(message: String)
    override fun intercept(chain: IInterceptChain): Response {
        val time = System.currentTimeMillis()
        val request = chain.requestWrap
        // If proceed throws, nothing is printed and the exception propagates to the caller.
        val response = chain.proceed(request)
        // The difference from the start time is wall-clock milliseconds, so readings of 1000 and
        // 1250 log " Time 250 ms ".
        val logTime = System.currentTimeMillis()
        print(
            getLog(request, response, time, logTime)
        )
        return response
    }

    companion object {
        private const val BREAK = "\n"
        private const val DIVIDER =
            "======================================================================"
        private const val LABEL_HEADER =
            "$DIVIDER CHARLES $DIVIDER"
        private const val LABEL_REQUEST = ">>>>>>>>>>> REQUEST "
        private const val LABEL_RESPONSE = ">>>>>>>>>>> RESPONSE "
    }
}
