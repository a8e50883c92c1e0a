/*
 * Closed set of user actions the screen can report, each a stateless singleton.
 */
package evsadex

sealed interface EvsaDexEvent {
    object NavigateBackEvent : EvsaDexEvent
    object AddressClickedEvent : EvsaDexEvent
    object TimeClickedEvent : EvsaDexEvent
    object TimeDialogDismissedEvent : EvsaDexEvent
    object RadarClickedEvent : EvsaDexEvent
}
