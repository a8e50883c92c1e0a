package contract

/**
 * What the legacy screens ask of the app's configuration (feature flags): the vehicle card's verification and
 * GalriRix flags, and the account menu's "my area" entry (the `my_tier` flag). Its implementation is
 * `app.featureflags2.NavigationConfigImpl`, not in the build yet.
 */
interface LegacyContract {
    fun isAgeVerificationEnabled(): Boolean
    fun isLicenceVerificationEnabled(): Boolean
    fun isGalriRixEnabled(): Boolean
    fun isMyAreaEnabled(): Boolean
}
