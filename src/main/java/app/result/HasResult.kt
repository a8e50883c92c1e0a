package app.result

/**
 * Used by [ResultRelay] to wrap posted result value
 * and to filter delivery by request key on observing.
 */
data class HasResult<Key : Any, Value : Any>(
    val requestKey: Key,
    val value: Value,
)
