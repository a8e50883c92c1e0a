/*
 * Adds timestamp, language and app ID headers to each outgoing request after checking that the SDK
 * configuration validates, failing the call otherwise.
 */
package unnamed

import com.elterix.charles.http.intercept.IInterceptChain
import com.elterix.charles.http.intercept.IInterceptor
import com.elterix.charles.http.warp.Response
import com.elterix.transit.rta.R
import com.elterix.transit.rta.Transit
import java.io.IOException

/***
 * Interceptor defined by SDK. It adds the timestamp, language and app headers for network
 * communication.
 */
class TransitInterceptor : IInterceptor {
    companion object

    /**
     * Mutable drawable IDs with defaults, exposed to Java as plain static fields so they can be
     * reassigned.
     */
    object ResourceIds {
        @JvmField
        var logoResId = R.drawable.ic_snb
        @JvmField
        var iconResId = R.drawable.ic_launcher_foreground
    }

    override fun intercept(chain: IInterceptChain): Response {
        val transit = Transit
        val initError = IOException(transit.context.getString(R.string.transit_sdk_error_init))
        val wrapper = chain.requestWrap
        try {
            // Fails while the SDK has not been initialized.
            transit.configuration.validate()
        }
        catch (_: Exception) {
            // Any validation error becomes an IOException with the localized init message, so
            // callers see a network-style failure rather than the original cause.
            throw initError
        }
        wrapper.addHeader("x-snbps-timestamp", DateUtils.currentTimestamp())
        wrapper.addHeader("accept-language", transit.configuration.language.value)
        wrapper.addHeader("x-snbps-app", transit.configuration.appID)
        return chain.proceed(wrapper)
    }
}
