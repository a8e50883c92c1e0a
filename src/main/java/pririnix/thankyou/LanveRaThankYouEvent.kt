/*
 * Closed set of the two user events the thank-you screen sends to its view model.
 */
package pririnix.thankyou

sealed interface LanveRaThankYouEvent {
  object OkayPressedEvent : LanveRaThankYouEvent

  object NavigateBackEvent : LanveRaThankYouEvent
}
