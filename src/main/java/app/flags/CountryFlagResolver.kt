/*
 * Builds a drawable name from the country code, looks it up through the resource provider, and
 * falls back to the default flag when no resource exists.
 */
package app.flags

import app.countryflags.FlagResolver
import app.resources2.ResourceProvider
import java.util.Locale

class CountryFlagResolver(private val resourceProvider: ResourceProvider) : FlagResolver {

    override fun getFlagResource(countryCode: String): Int {
        // Lowercasing with Locale.US keeps the name the same under any device locale, so "DE"
        // always becomes "flag_de".
        val flagResourceName = "flag_${countryCode.lowercase(Locale.US)}"
        val id = resourceProvider.getDrawableId(flagResourceName)
        // 0 means no flag resource exists for this country code
        return if (id == 0) {
            FlagResolver.defaultFlag()
        } else {
            id
        }
    }

    private companion object {
        val FALLBACK_FLAG = FlagResolver.defaultFlag()
    }

}
