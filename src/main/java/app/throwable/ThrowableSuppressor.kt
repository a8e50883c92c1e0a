/*
 * Provides overridable hooks for creating a random source and for attaching a suppressed exception
 * to a Throwable through reflection. The reflective Method lookups run once, when
 * SuppressedMethods is first loaded. If the lookup finds no matching method, adding a suppressed
 * exception does nothing.
 */
package app.throwable

import java.lang.reflect.Method
import util.random.RandomSource
import util.random.ThreadLocalRandomSource

open class ThrowableSuppressor {

    /** Reflective lookups of Throwable's suppression methods; null when the runtime lacks them. */
    object SuppressedMethods {
        @JvmField
        val getSuppressedMethod: Method? = Throwable::class.java.methods.firstOrNull {
            it.name == "getSuppressed"
        }

        @JvmField
        val addSuppressedMethod: Method? = Throwable::class.java.methods.firstOrNull {
            // Requiring a single Throwable parameter selects the one-argument overload.
            it.name == "addSuppressed" && it.parameterTypes.single() == Throwable::class.java
        }
    }

    open fun createStrategy(): RandomSource {
        return ThreadLocalRandomSource()
    }

    open fun addSuppressedSafely(cause: Throwable, exception: Throwable) {
        // The null-safe call skips invoke when no matching method was found.
        SuppressedMethods.addSuppressedMethod?.invoke(cause, exception)
    }
}
