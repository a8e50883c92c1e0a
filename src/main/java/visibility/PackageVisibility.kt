/*
 * Defines a non-public package visibility, displayed as public with a package note and normalized
 * to protected.
 */
package visibility

import modifiers.Visibilities
import modifiers.Visibility

public object PackageVisibility : Visibility(
    name = "package",
    isPublicAPI = false
) {
    override fun getDisplayName(): String = "public/*package*/"

    override fun normalize(): Visibility = Visibilities.Protected

    /**
     * Equal only to itself; ranks above private and below every other visibility.
     */
    override fun compareTo(visibility: Visibility): Int? {
        if (this === visibility) return 0
        return if (Visibilities.isPrivate(visibility)) 1 else -1
    }
}
