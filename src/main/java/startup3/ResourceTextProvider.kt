/*
 * Supplies the two StringSource texts from string resources. Each property is read again on every
 * access, so it reflects the current resources.
 */
package startup3

import app.resources2.ResourceProvider
import appstrings.StringKeys
import strings.StringSource

class ResourceTextProvider(
    private val resourceProvider: ResourceProvider,
) : StringSource {
    override val primary: String
        get() = resourceProvider.getString(StringKeys.promoDiscount)

    override val secondary: String
        get() = resourceProvider.getString(StringKeys.freePasses)
}
