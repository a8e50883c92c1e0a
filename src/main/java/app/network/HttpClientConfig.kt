/*
 * Hook for adjusting an OkHttp client builder; it makes no changes.
 */
package app.network

import okhttp3.OkHttpClient

object HttpClientConfig {
    fun configure(httpClientBuilder: OkHttpClient.Builder) {
        // Do nothing
    }
}
