/*
 * Defines a public-API visibility combining protected and package access, displayed as protected
 * and normalized to protected.
 */
package visibility

import modifiers.Visibilities
import modifiers.Visibility

public object ProtectedAndPackageVisibility : Visibility(
    name = "protected_and_package",
    isPublicAPI = true
) {
    override fun getDisplayName(): String = "protected/*protected and package*/"

    public override fun normalize(): Visibility = Visibilities.Protected

    override fun compareTo(visibility: Visibility): Int?  {
        if (this == visibility) return 0
        // Besides itself, only internal yields null; private ranks lower, and any other visibility
        // ranks higher.
        if (visibility === Visibilities.Internal) return null // not comparable
        return if (Visibilities.isPrivate(visibility)) 1 else -1
    }
}
