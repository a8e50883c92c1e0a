package shutdown

/**
 * Ends the app: the Application implements it by finishing every task and killing its process.
 */
interface AppKiller {
    fun killApp()
}
