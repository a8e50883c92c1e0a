/*
 * Builds the HTTP client for one backend base URL and holds the single Gson configuration that the
 * disk token store and the secure interceptor share. Each client gets fixed timeouts, the shared
 * default headers and a proxy setting from Transit.configuration. It also gets two application
 * interceptors and five network interceptors, the last of which logs through Logan.
 */
package unnamed

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.elterix.charles.http.connect.HttpClient
import com.elterix.transit.rta.Transit
import com.elterix.transit.rta.TransitLang
import com.elterix.transit.rta.api.EnumTypeAdapterFactory
import com.elterix.transit.rta.utils.AppUtils

class TransitApiClient(baseURL: String) {
    val client = HttpClient.Builder().baseUrl(baseURL).baseHeaders(DEFAULT_HEADERS).connectTimeout(5000).readTimeout(30000).allowProxy(Transit.configuration.allowProxy).addAppInterceptors(TransitInterceptor()).addAppInterceptors(DiskAppTokenStorage()).addNetInterceptors(SeriesNoInterceptor()).addNetInterceptors(NetRequestInterceptor()).addNetInterceptors(SecureInterceptor(GSON)).addNetInterceptors(SignatureInterceptor()).addNetInterceptors(DebugLogInterceptor()).build()

    companion object {
        // Built once when the companion initializes, so the timestamp and the device values are
        // read a single time and reused for every client.
        private val DEFAULT_HEADERS = mutableMapOf("accept-language" to TransitLang.EN.value, "content-type" to "application/json;charset=utf-8", "x-snbps-auth-token" to "", "x-snbps-app" to "", "x-snbps-account-id" to "", "x-snbps-sdk-version-code" to "3001011", "x-snbps-vendor" to AppUtils.manufacturer, "x-snbps-model" to AppUtils.model, "x-snbps-cplc" to "", "x-snbps-timestamp" to DateUtils.currentTimestamp(), "x-snbps-sign-policy" to "SHA-256", "x-snbps-sign" to "", "x-snbps-version-rom" to "", "x-snbps-version-os" to AppUtils.osVersion, "x-snbps-sdk-id" to AppUtils.uuid, "x-snbps-platform" to AppUtils.platformName, "x-snbps-wallet-version-code" to "", "x-snbps-service-id" to "", "x-snbps-mac" to "",)

        // Field names that are dropped from JSON output on every class; deserialization still
        // reads these fields, because the strategy applies only to serialization.
        val EXCLUDED_FIELDS = arrayOf("account", "cplc", "withCardRawInfo", "withOEMInfo", "tag")

        val GSON: Gson = GsonBuilder().registerTypeAdapterFactory(EnumTypeAdapterFactory()).addSerializationExclusionStrategy(object : ExclusionStrategy {
                override fun shouldSkipField(f: FieldAttributes?): Boolean {
                    // A null FieldAttributes or a null name yields false, so that field is kept.
                    return f?.name?.let {
                        it in EXCLUDED_FIELDS
                    } == true
                }

                override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                    return false
                }

            }).disableHtmlEscaping().create()

        // The getter is renamed to gson() so that it does not clash on the JVM with the getGson()
        // function below. All three accessors return GSON.
        @get:JvmName("gson")
        val gson: Gson get() = GSON

        fun getGson(): Gson = GSON

        fun getInstance(): Gson = GSON

        fun getClient(api: TransitApiClient): HttpClient = api.client
    }
}
