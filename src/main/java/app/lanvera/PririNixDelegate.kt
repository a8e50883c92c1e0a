/*
 * Exposes the pririnix repository's cache check and clearing as a PririNixSource by forwarding
 * each call.
 */
package app.lanvera

import pririnix.domain.PririNixSource

internal class PririNixDelegate(
    private val repository: pririnix.PririNixRepository,
) : PririNixSource {

    override fun clearCache() =
        repository.clearCache()

    override fun hasCache(): Boolean =
        repository.hasCache()
}
