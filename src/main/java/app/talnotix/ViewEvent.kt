package app.talnotix

/**
 * Events of the subscription canceled result screen; it sends none (its button calls the view model).
 */
sealed interface ViewEvent
