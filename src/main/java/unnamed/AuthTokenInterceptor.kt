/*
 * Attaches an auth token header to each outgoing request except the listed paths. The token is
 * looked up in order: the in-memory appToken field, then readTokenFromDisk, then a blocking remote
 * call through Apis.common.accessToken(). A remote result is stored in the field and handed to
 * cacheToken, so later requests find it in memory without another network call.
 */
package unnamed

import com.elterix.charles.http.intercept.IInterceptChain
import com.elterix.charles.http.intercept.IInterceptor
import com.elterix.charles.http.warp.Response
import com.elterix.logan.Logan
import com.elterix.transit.rta.api.Apis
import com.elterix.transit.rta.api.AppToken
import java.io.IOException

open class AuthTokenInterceptor : IInterceptor {
    /**
     * Read first on each request; inside this class it is written only after a remote fetch.
     */
    var appToken: AppToken? = null

    companion object {
        private val skipPaths: Array<String> = arrayOf("/v1/log/record", "/v2/mobile/auth/access")
    }

    @Throws(IOException::class)
    override fun intercept(chain: IInterceptChain): Response {
        val request = chain.requestWrap
        // Matched by exact equality with the whole URL, so a URL that carries a host or a query
        // string does not skip.
        if (skipPaths.contains(request.url)) {
            return chain.proceed(request)
        }
        var appTokenCached = appToken
        if (appTokenCached != null) {
            Logan.debug("The appTokenCached from flash")
        }
        if (appTokenCached == null) {
            val appTokenInDisk = readTokenFromDisk()
            appTokenCached = appTokenInDisk
            Logan.debug("The appTokenCached from disk")
        }
        Logan.debug("AppToken >>>\n$appTokenCached")
        var tokenAvailable: String? = null
        if (appTokenCached != null) {
            val availableToken = appTokenCached.getAvailableToken()
            // A null or blank cached token counts as missing and falls through to the remote
            // fetch.
            if (!availableToken.isNullOrBlank()) {
                tokenAvailable = availableToken
            }
        }
        if (tokenAvailable == null) {
            val appTokenRemote = Apis.common.accessToken().data
            tokenAvailable = appTokenRemote.getAvailableToken()
            appToken = appTokenRemote
            cacheToken(appTokenRemote)
            // The field and the cache are updated before this check, so a remote response without
            // a usable token is still stored.
            if (tokenAvailable == null) {
                throw IOException("Getting AppToken is null; $appTokenRemote")
            }
        }
        request.addHeader("x-snbps-auth-token", tokenAvailable)
        return chain.proceed(request)
    }

    // Implemented by subclasses.
    open fun readTokenFromDisk(): AppToken? {
        throw NullPointerException()
    }

    // Implemented by subclasses.
    open fun cacheToken(appTokenRemote: AppToken?) {
        throw NullPointerException()
    }
}
