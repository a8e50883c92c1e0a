package app.walletbalance.topup

/**
 * The single event the top-up screen sends to its view model.
 */
internal sealed interface TopUpEvent {

    object TopUpClicked : TopUpEvent
}
