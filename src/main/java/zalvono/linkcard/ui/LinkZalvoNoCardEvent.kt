package zalvono.linkcard.ui

/** What the card linking screen tells its view model. */
sealed interface LinkZalvoNoCardEvent {
    data object StartLinking : LinkZalvoNoCardEvent

    data object ErrorDismissed : LinkZalvoNoCardEvent
}
