/*
 * Immutable holder of SDK, user agent, platform, client and environment identifiers; open for
 * subclassing.
 */
package app.config

open class ClientConfig(
        val sdkVersion: String,
        val clientUserAgent: String,
        val requestPlatform: String,
        val clientId: String,
        val environment: String
)
