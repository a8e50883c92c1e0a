/*
 * Configures the base client for the platform service. Requests go to the configured API URL
 * through one interceptor that picks authentication and language headers from tags on each
 * request.
 */
package network

import app.config3.AuthToken
import app.config3.AuthorizationFlag
import app.config3.LanguageFlag
import app.config3.RetrofitConfig
import com.squareup.moshi.Moshi
import app.result.Localization
import okhttp3.Interceptor

class PlatformServiceApiClient(
    config: RetrofitConfig,
    moshi: Moshi,
    private val platformServiceConfig: PlatformServiceConfig,
) : BaseApiClient(config, moshi) {

    private val baseUrl = platformServiceConfig.apiUrl
    private val interceptors = listOf(
        Interceptor { chain ->
            with(chain) {
                val requestBuilder = request().let {
                    it.newBuilder()
                        .header("Customer-Agent", "Acme Android")
                        .method(it.method, it.body)
                }

                val authorizationFlag = request().tag(AuthorizationFlag::class.java)

                // Authorized requests block on the token source. With a token they send it as a
                // bearer header; without one, only pricing URLs fall back to the API key. A
                // missing or false flag always sends the API key.
                if (authorizationFlag?.authorized == true) {
                    val tokenProvider = platformServiceConfig.tokenProvider
                    // blockingGet returns null when the Maybe completes empty, as TokenProvider's
                    // does when there is no current user, and rethrows any error from it.
                    val token = tokenProvider.getToken().blockingGet()

                    if (token != null) {
                        requestBuilder.header("X-Firebase-Auth", "Bearer $token")
                    } else if (request().url.toString().contains("v2/pricing")) {
                        requestBuilder.header("x-api-key", platformServiceConfig.apiKey)
                    }
                } else {
                    requestBuilder.header("x-api-key", platformServiceConfig.apiKey)
                }

                val accessToken = request().tag(AuthToken::class.java)

                // An AuthToken tag adds an SSO bearer header whichever branch above ran.
                accessToken?.also { token ->
                    requestBuilder.header("x-SSO-Auth", "Bearer ${token.token}")
                }

                val language = request().tag(LanguageFlag::class.java)

                if (language?.language == true) {
                    requestBuilder.header("Accept-Language", Localization.defaultLanguageTag)
                }

                proceed(requestBuilder.build())
            }
        }
    )

    override fun getInterceptors(): List<Interceptor> = interceptors

    override fun getBaseUrl(): String = baseUrl

    companion object
}
