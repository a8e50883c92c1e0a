/*
 * Error events for the detail screen; only NoErrorEvent is defined.
 */
package app.alvara

sealed interface SubPassErrorEvent {
    object NoErrorEvent : SubPassErrorEvent
}
