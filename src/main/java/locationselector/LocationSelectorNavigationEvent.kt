/*
 * One-shot navigation events held in state until the fragment consumes them.
 */
package locationselector

sealed class LocationSelectorNavigationEvent {
    object NavigateBack: LocationSelectorNavigationEvent()
}
