/*
 * Builds a Retrofit client over a shared OkHttp builder with 60-second timeouts, no retry on
 * connection failure and an optional disk cache. Subclasses supply the base URL and their own
 * interceptors. createRetrofit adds those interceptors, then a User-Agent interceptor, then
 * applies the shared HTTP configuration, and finally builds with Moshi for bodies and RxJava 2
 * call adapters.
 */
package network

import app.config3.RetrofitConfig
import com.squareup.moshi.Moshi
import app.network.HttpClientConfig
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.concurrent.TimeUnit

abstract class BaseApiClient(
    protected val config: RetrofitConfig,
    private val moshi: Moshi
) {

    abstract fun getInterceptors(): List<Interceptor>
    abstract fun getBaseUrl(): String

    private val clientBuilder = OkHttpClient().newBuilder()
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .retryOnConnectionFailure(false)
        .apply {
            // The cache is attached only when the config gives a directory, and its size is 4 *
            // 1,048,576 = 4,194,304 bytes.
            config.cacheDir?.let { cacheDir ->
                cache(
                    Cache(
                        directory = cacheDir,
                        maxSize = (CACHE_SIZE_MB * (1024 * 1024)).toLong()
                    )
                )
            }
        }

    private val appName = config.appName
    private val appVersion = config.appVersion

    fun createRetrofit(): Retrofit {
        // Interceptors are read here rather than during construction, so subclass properties are
        // already initialized by then; subclass interceptors run before the User-Agent one.
        getInterceptors().forEach(clientBuilder::addInterceptor)

        val userAgentInterceptor = Interceptor { originalChain ->
            with(originalChain) {
                val requestBuilder: Request.Builder = request().let { request ->
                    request.newBuilder().method(request.method, request.body)
                }
                // For example, name "Rider", version "2.1" and build "34" give "Rider/2.1
                // (Android/34)".
                val newRequest = requestBuilder
                    .header("User-Agent", "$appName/$appVersion (Android/${config.buildVersion})")
                    .build()
                proceed(newRequest)
            }
        }

        clientBuilder.addInterceptor(userAgentInterceptor)

        HttpClientConfig.configure(clientBuilder)

        return Retrofit.Builder()
            .client(clientBuilder.build())
            .baseUrl(getBaseUrl())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    companion object {
        private const val CACHE_SIZE_MB = 4
    }
}
