/*
 * Declares lookups for a class descriptor: supertypes, nested class names, functions for a given
 * name, and constructors. Its nested object returns an empty read-only list for each lookup.
 */
package app.descriptor.filter

import kp0.g0_2
import so0.f_2
import tn0.d_2
import tn0.e
import tn0.y0_2

interface DeclarationsProvider {
    public fun getSupertypes(classDescriptor: e): Collection<g0_2>

    public fun getNestedClassNames(classDescriptor: e): Collection<f_2>

    public fun getFunctions(
        name: f_2,
        classDescriptor: e,
    ): Collection<y0_2>

    public fun getConstructors(classDescriptor: e): Collection<d_2>

    /**
     * Provides nothing for any class.
     */
    object EmptyDeclarationsProvider : DeclarationsProvider {
        // Empty results mean a caller handles every class as having no supertypes, nested classes,
        // functions or constructors.
        override fun getSupertypes(classDescriptor: e): Collection<g0_2> = emptyList()

        override fun getNestedClassNames(classDescriptor: e): Collection<f_2> = emptyList()

        override fun getFunctions(
            name: f_2,
            classDescriptor: e,
        ): Collection<y0_2> = emptyList()

        override fun getConstructors(classDescriptor: e): Collection<d_2> = emptyList()
    }
}
