/*
 * Single-method callback that receives map events and can be written as a lambda.
 */
package parkingzone

/**
 * Generic listener.
 */
fun interface EventListener {
    fun onEvent(event: MapEvent)
}
