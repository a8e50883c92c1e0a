/*
 * Intents the fragment sends. The only one clears the pending navigation event.
 */
package locationselector

sealed interface LocationSelectorIntent {
    object ConsumeNavigation: LocationSelectorIntent
}
