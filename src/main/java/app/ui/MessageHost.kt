package app.ui

/**
 * A screen host (an activity) that can show a message; RestoreAccountScreen hands its context
 * to RestoreAccountViewModel.showMessage when the context is one.
 */
interface MessageHost
