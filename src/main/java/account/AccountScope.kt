package account

/**
 * What lives as long as the account and settings screen's scope: told when the screen starts and
 * stops.
 */
interface AccountScope {
    fun onStart()

    fun onStop()
}
