package app.idling

/**
 * The manager the app binds: it records nothing, as no UI test waits on this build.
 */
class NoOpIdlingResourceManager : IdlingResourceManager() {
    override fun onIdle(type: IdleType) {
    }
}
