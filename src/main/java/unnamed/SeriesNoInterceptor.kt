/*
 * Appends a freshly generated seriesNo query parameter to every non-blank request URL, choosing
 * the separator from what the URL already holds.
 */
package unnamed

import com.elterix.charles.http.intercept.IInterceptChain
import com.elterix.charles.http.intercept.IInterceptor
import com.elterix.charles.http.warp.Response
import com.elterix.transit.rta.utils.AppUtils

class SeriesNoInterceptor : IInterceptor {
    override fun intercept(chain: IInterceptChain): Response {
        val request = chain.requestWrap
        val url = request.url
        // For example, /a becomes /a?seriesNo=<uuid>, /a? becomes /a?seriesNo=<uuid>, and /a?x=1
        // becomes /a?x=1&seriesNo=<uuid>; a blank URL passes through unchanged.
        if (url.isNotBlank()) {
            // A URL that already carries query parameters gets "&"; otherwise a "?" is added.
            if (url.contains("&") || (url.contains("?") && !url.endsWith("?"))) {
                request.url = url + "&seriesNo=" + AppUtils.generateUuid()
            } else if (url.endsWith("?")) {
                request.url = url + "seriesNo=" + AppUtils.generateUuid()
            } else {
                request.url = url + "?seriesNo=" + AppUtils.generateUuid()
            }
        }
        return chain.proceed(request)
    }
}
