/*
 * Decides, for each function of a class, whether it is allowed. One object allows every function;
 * the other rejects a function when its annotations pass the g1 check against
 * ExcludeAnnotation.fqName.
 */
package app.descriptor.filter

import tn0.e
import tn0.y0_2

public interface FunctionFilter {
    public fun isFunctionAllowed(
        classDescriptor: e,
        functionDescriptor: y0_2,
    ): Boolean

    public object AllowAllFilter : FunctionFilter {
        override fun isFunctionAllowed(
            classDescriptor: e,
            functionDescriptor: y0_2,
        ): Boolean = true
    }

    /**
     * Rejects functions annotated with [ExcludeAnnotation.fqName].
     */
    object ExcludeAnnotatedFilter : FunctionFilter {
        override fun isFunctionAllowed(
            classDescriptor: e,
            functionDescriptor: y0_2,
        ): Boolean {
            // classDescriptor is not used; the answer depends only on the function's annotations.
            return !functionDescriptor.annotations.g1(
                ExcludeAnnotation.fqName,
            )
        }
    }
}
