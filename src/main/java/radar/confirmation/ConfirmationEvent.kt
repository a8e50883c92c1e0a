/*
 * Two user actions the confirmation screen sends to its view model.
 */
package radar.confirmation

sealed interface ConfirmationEvent {
    object Confirm : ConfirmationEvent
    object Dismiss : ConfirmationEvent
}
