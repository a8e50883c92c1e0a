package contract

/**
 * What the legacy screens ask of the app's configuration (feature flags).
 */
interface LegacyContract {
    fun isAgeVerificationEnabled(): Boolean
    fun isLicenceVerificationEnabled(): Boolean
    fun isGalriRixEnabled(): Boolean
}
