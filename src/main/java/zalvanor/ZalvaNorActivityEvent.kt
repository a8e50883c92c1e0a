package zalvanor

/**
 * User events of the unlink Nol Pay card screen.
 */
sealed interface ZalvaNorActivityEvent {
    /**
     * Triggered when the view is ready.
     */
    data object OnViewReady : ZalvaNorActivityEvent

    /**
     * Triggered when the user dismisses the error snackbar.
     */
    data object OnDismissSnackbar : ZalvaNorActivityEvent
}
