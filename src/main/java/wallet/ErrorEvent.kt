/*
 * Closed error event type whose only case is the NoError singleton.
 */
package wallet

sealed interface ErrorEvent {
    object NoError: ErrorEvent
}
