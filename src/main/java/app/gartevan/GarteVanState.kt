package app.gartevan

/**
 * Both states are objects because neither carries data.
 */
sealed interface GarteVanState {

    // Widget is not shown
    data object Hidden : GarteVanState

    // Shows the widget with the entry point to in-app navigation
    data object EntryPoint : GarteVanState
}
