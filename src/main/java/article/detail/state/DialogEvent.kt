/*
 * Sole event type; the fragment shows its dialog whenever the state carries it.
 */
package article.detail.state

sealed class DialogEvent {
    object DismissEvent : DialogEvent()
}
