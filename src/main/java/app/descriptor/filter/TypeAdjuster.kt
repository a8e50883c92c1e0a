package app.descriptor.filter

import kp0.o0_2
import so0.b

/**
 * Adjusts the type computed for a class.
 */
public interface TypeAdjuster {
    /**
     * @param classId of a type
     * @return type to be used in place of [computedType]
     */
    public fun adjustType(
        classId: b,
        computedType: o0_2,
    ): o0_2

    /**
     * Returns the computed type unchanged.
     */
    object IdentityTypeAdjuster : TypeAdjuster {
        /**
         * Ignores the class id and always returns the computed type itself.
         */
        override fun adjustType(
            classId: b,
            computedType: o0_2,
        ): o0_2 {
            return computedType
        }
    }
}
