package unnamed

import com.elterix.charles.http.intercept.IInterceptChain
import com.elterix.charles.http.intercept.IInterceptor
import com.elterix.charles.http.warp.Response
import com.elterix.transit.rta.utils.AppUtils

class SeriesNoInterceptor : IInterceptor {
    override fun intercept(chain: IInterceptChain): Response {
        val request = chain.requestWrap
        val url = request.url
        // The seriesNo is a fresh UUID for every request.
        if (url.isNotBlank()) {
            // This checks only for "&", so a URL with a single "?param" falls through to append a
            // second "?".
            if (url.contains("&")) {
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
