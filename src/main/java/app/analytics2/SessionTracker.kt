/*
 * Exposes a nullable session id and accepts key-value pairs to add as session properties.
 */
package app.analytics2

interface SessionTracker {

    val sessionId: String?

    fun addProperties(keysWithValues: List<Pair<String, Any?>>)
}
