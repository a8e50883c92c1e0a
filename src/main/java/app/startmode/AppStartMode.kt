package app.startmode

/**
 * How the app was last started: cold (new process), warm (new activity in a live process), hot
 * (activity brought back), or not known yet.
 */
enum class AppStartMode {
    UNDEFINED,
    COLD,
    WARM,
    HOT,
}
