package app.torretix.thankyou

/**
 * What the thank-you screen sends its view model.
 */
sealed interface TorreTixThankYouEvent {
    data object BackClicked : TorreTixThankYouEvent

    data class VehicleCodeReceived(val code: Int) : TorreTixThankYouEvent
}
