package app.oblafen

/**
 * User actions on the radar info screen, handled by OblaFenViewModel.
 */
sealed interface OblaFenEvent {
    object BackEvent: OblaFenEvent
    object NavigateEvent: OblaFenEvent
}
