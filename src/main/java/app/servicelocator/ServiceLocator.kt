/*
 * Resolves dependencies by Java Class from Koin's default global context, either eagerly or
 * lazily.
 */
package app.servicelocator

import org.koin.core.Koin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.mp.KoinPlatformTools

object ServiceLocator {
    @JvmStatic
    fun <T> resolve(
        clazz: Class<*>,
        qualifier: Qualifier?,
        parameters: ParametersDefinition?,
    ): T {
        val kClass = clazz.kotlin
        // The Java Class is converted to a KClass for Koin's lookup; the caller's T must match the
        // type registered for clazz.
        return rootScope().get(clazz = kClass, qualifier = qualifier, parameters = parameters)
    }

    @JvmStatic
    fun <T> resolveLazy(
        clazz: Class<*>,
        qualifier: Qualifier? = null,
        parameters: ParametersDefinition? = null
    ): Lazy<T> = lazy(
        LazyThreadSafetyMode.SYNCHRONIZED
    ) {
        resolve<T>(clazz, qualifier, parameters)
    }

    @JvmStatic
    fun rootScope(): Koin {
        return KoinPlatformTools.defaultContext().get()
    }
}
