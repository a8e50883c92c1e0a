/*
 * Actions the screen sends to its view model; only cancellation exists.
 */
package app.alvara

sealed interface AlvaRaAction {
    object CancelSubscriptionAction : AlvaRaAction
}
