/*
 * Immutable identity value that defaults to null ids and no user properties.
 */
package app.analytics4

data class Identity(
    val userId: String? = null,
    val deviceId: String? = null,
    val userProperties: Map<String, Any> = emptyMap(),
)
