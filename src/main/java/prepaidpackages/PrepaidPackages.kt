package prepaidpackages

/**
 * The shop's configuration of prepaid packages: the package name to show by default, and the names
 * per country code (each a map of language code, or "default", to name).
 */
data class PrepaidPackages(val names: Content) {
    data class Content(
        val defaultName: String?,
        val countryNames: Map<String, Map<String, String>>,
    )
}
