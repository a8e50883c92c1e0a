package app.publisher

/**
 * Receives integer values as they are published.
 */
interface IntegerPublisher {
    fun publish(value: Int)
}
