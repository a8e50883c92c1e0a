/*
 * Holds the platform service's API URL, API key and token source.
 */
package network

data class PlatformServiceConfig(
    val apiUrl: String,
    val apiKey: String,
    val tokenProvider: TokenSource,
)
