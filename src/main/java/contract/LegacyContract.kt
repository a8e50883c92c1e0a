package contract

/**
 * What the account menu asks of the legacy app: whether the "my area" entry is on (the `my_tier`
 * flag). Its implementation is `app.featureflags2.NavigationConfigImpl`, not in the build yet.
 */
interface LegacyContract {
    fun isMyAreaEnabled(): Boolean
}
